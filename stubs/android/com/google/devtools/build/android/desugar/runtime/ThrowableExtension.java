// Stand-in for the desugar runtime (com.google.devtools.build.android.desugar.runtime.ThrowableExtension),
// which the desugaring tool put in place of Throwable.printStackTrace().
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
