package cn.taldanor.dt.basicres.base.mvp;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Creates the presenter named by a screen's generic arguments (the P of
 * AbstractMvpBaseActivity&lt;V, P&gt;), as the screens declare no factory method of their own.
 */
final class PresenterFactory {

    private PresenterFactory() {
    }

    @SuppressWarnings("unchecked")
    static <P> P create(Class<?> screen) {
        for (Class<?> c = screen; c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (argument instanceof Class && BasePresenterImpl.class.isAssignableFrom((Class<?>) argument)) {
                        try {
                            return (P) ((Class<?>) argument).newInstance();
                        } catch (Exception e) {
                            throw new IllegalStateException("cannot create presenter " + argument, e);
                        }
                    }
                }
            }
        }
        throw new IllegalStateException("no presenter type on " + screen);
    }
}
