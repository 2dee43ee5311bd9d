package app.priority;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.google.android.datatransport.Priority;

import java.util.HashMap;

/**
 * Maps {@link Priority} values to int values and back.
 */
public final class PriorityMapping {
  /**
   * Every array here is in ascending numeric order. Inserting an entry shifts all later positions,
   * so the index constants that follow must be renumbered to match.
   */
  private static SparseArray<Priority> valueToPriority = new SparseArray<>();
  private static HashMap<Priority, Integer> priorityToValue = new HashMap<>();

  static {
    priorityToValue.put(Priority.DEFAULT, 0);
    priorityToValue.put(Priority.VERY_LOW, 1);
    priorityToValue.put(Priority.HIGHEST, 2);

    // HashMap iteration order is unspecified. SparseArray.append still stores keys that arrive out
    // of order, so the reverse lookup holds all three pairs.
    for (Priority priority : priorityToValue.keySet()) {
      valueToPriority.append(priorityToValue.get(priority), priority);
    }
  }

  /** Converts the given {@link Priority} to a int. */
  public static int priorityToInt(@NonNull Priority priority) {
    Integer result = priorityToValue.get(priority);
    // Any Priority not put in the static block above reaches this throw.
    if (result == null) {
      throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
    }
    return result;
  }

  /** Converts the given int to a {@link Priority}. */
  public static @NonNull
  Priority intToPriority(int i) {
    Priority priority = valueToPriority.get(i);
    // Any value other than 0, 1 or 2 has no mapping and throws.
    if (priority == null) {
      throw new IllegalArgumentException("Unknown Priority for value " + i);
    }
    return priority;
  }
}
