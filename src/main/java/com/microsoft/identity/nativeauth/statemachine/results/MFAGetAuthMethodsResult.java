package com.microsoft.identity.nativeauth.statemachine.results;

import S7.l_2;

public interface MFAGetAuthMethodsResult extends Result {
    /**
     * Each check delegates to Result.DefaultImpls, so this result answers isComplete, isError and
     * isSuccess exactly as a plain Result does.
     */
    public static final class DefaultImpls {
        public static boolean isComplete(@l_2 MFAGetAuthMethodsResult result) {
            return Result.DefaultImpls.isComplete(result);
        }

        public static boolean isError(@l_2 MFAGetAuthMethodsResult result) {
            return Result.DefaultImpls.isError(result);
        }

        public static boolean isSuccess(@l_2 MFAGetAuthMethodsResult result) {
            return Result.DefaultImpls.isSuccess(result);
        }
    }
}
