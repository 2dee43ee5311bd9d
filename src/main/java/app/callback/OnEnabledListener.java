/*
 * Single-method callback interface that receives one boolean flag.
 */
package app.callback;

public interface OnEnabledListener {
  void onEnabledChanged(boolean enabled);
}
