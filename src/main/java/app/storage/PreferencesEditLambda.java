/*
 * Coroutine block that hands the MutablePreferences it receives to a caller-supplied EditBlock.
 * invoke creates a new instance bound to those preferences and runs the body immediately. The body
 * calls the block once and returns Unit.
 */
package app.storage;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import lambdas.ProducerScope;

import functions.BlockFunction;
import functions.EditBlock;

public final class PreferencesEditLambda extends ProducerScope implements BlockFunction {
    public Object preferences;
    public final EditBlock block;

    public PreferencesEditLambda(EditBlock editBlock, Continuation continuation) {
        super(2, continuation);
        this.block = editBlock;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // preferences must be set here, before invokeSuspend casts and uses it. Every instance
        // made from this one shares the same block.
        PreferencesEditLambda preferencesEditLambda = new PreferencesEditLambda(this.block, continuation);
        preferencesEditLambda.preferences = obj;
        return preferencesEditLambda;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((PreferencesEditLambda) create((MutablePreferences) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed incoming result, so the block is never called after a failure.
        kotlin.ResultKt.throwOnFailure(obj);
        this.block.invoke((MutablePreferences) this.preferences);
        return Unit.INSTANCE;
    }
}
