/*
 * Coroutine block that stores one Long under one datastore preferences key. invoke builds a fresh
 * instance bound to the MutablePreferences it receives and runs its body at once. The body writes
 * the value and returns Unit without suspending.
 */
package app.storage;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import lambdas.ProducerScope;

import functions.BlockFunction;

public final class PreferenceSetLambda extends ProducerScope implements BlockFunction {
    public Object preferences;
    public final Preferences.Key key;
    public final Long value;

    public PreferenceSetLambda(Preferences.Key key, Long l, Continuation continuation) {
        super(2, continuation);
        this.key = key;
        this.value = l;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PreferenceSetLambda preferenceSetLambda = new PreferenceSetLambda(this.key, this.value, continuation);
        preferenceSetLambda.preferences = obj;
        return preferenceSetLambda;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((PreferenceSetLambda) create((MutablePreferences) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resumption result is rethrown before any write happens.
        kotlin.ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.preferences).set(this.key, this.value);
        return Unit.INSTANCE;
    }
}
