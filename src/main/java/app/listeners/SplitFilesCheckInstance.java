/*
 * A two-argument suspend block that, when run, looks at the SplitFiles2 screen it was built with
 * and returns Unit. invoke makes a new copy through create, bound to the given continuation, and
 * runs its body at once. The body returns a value or throws and never suspends, so one call
 * finishes it.
 */
package app.listeners;

import com.rensavex.pdf.utility.SplitFiles2;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Only checks that currentInstance has been set, and changes no state.
 */
@DebugMetadata(c = "com.rensavex.pdf.utility.SplitFiles2$loadImages$7", f = "SplitFiles2.kt", l = {}, m = "invokeSuspend")
public final class SplitFilesCheckInstance extends SuspendLambda implements Function2<Object, Object, Object> {
    // The SplitFiles2 this block checks, handed on to each copy that create makes.
    public final SplitFiles2 splitFiles;

    public SplitFilesCheckInstance(SplitFiles2 splitFiles2, Continuation continuation) {
        // Arity 2 matches Function2, so the block is called with a scope and a continuation.
        super(2, continuation);
        splitFiles = splitFiles2;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The value argument is dropped, so each copy differs only in its continuation.
        return new SplitFilesCheckInstance(splitFiles, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Unit stands in for the first resume value, which throwOnFailure below lets through.
        return ((SplitFilesCheckInstance)create(scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown here, before the instance check runs.
        ResultKt.throwOnFailure(result);
        // When it is unset, this throws UninitializedPropertyAccessException named
        // mPDFCompressedInterface. The exception reaches whoever runs this block.
        if (splitFiles.currentInstance == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPDFCompressedInterface");
        }
        return Unit.INSTANCE;
    }

}
