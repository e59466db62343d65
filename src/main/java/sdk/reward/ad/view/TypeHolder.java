/*
 * Reads the first type argument from the anonymous subclass's generic superclass; a subclass that
 * gives no type argument fails the ParameterizedType cast in the constructor.
 */
package sdk.reward.ad.view;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Captures a generic type through an anonymous subclass, as {@code new TypeHolder<AdInfo>() {}}. */
public abstract class TypeHolder<T> {
    public final Type type;

    protected TypeHolder() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
