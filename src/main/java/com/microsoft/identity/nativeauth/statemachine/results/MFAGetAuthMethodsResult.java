/*
 * Declares a result type that adds nothing to Result; its nested DefaultImpls helpers each forward
 * to the matching Result.DefaultImpls method, so their answers match Result's.
 */
package com.microsoft.identity.nativeauth.statemachine.results;

import org.jetbrains.annotations.NotNull;

public interface MFAGetAuthMethodsResult extends Result {
    /**
     * Static holder for the helpers, since the interface itself declares no default methods.
     */
    public static final class DefaultImpls {
        public static boolean isComplete(@NotNull MFAGetAuthMethodsResult result) {
            return Result.DefaultImpls.isComplete(result);
        }

        public static boolean isError(@NotNull MFAGetAuthMethodsResult result) {
            return Result.DefaultImpls.isError(result);
        }

        public static boolean isSuccess(@NotNull MFAGetAuthMethodsResult result) {
            return Result.DefaultImpls.isSuccess(result);
        }
    }
}
