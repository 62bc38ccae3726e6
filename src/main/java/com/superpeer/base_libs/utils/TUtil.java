package com.superpeer.base_libs.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 按页面声明的泛型参数创建 Presenter / Model
 */
public class TUtil {

    /** A new instance of the owner's index-th type argument; null for a raw owner. */
    @SuppressWarnings("unchecked")
    public static <X> X getT(Object owner, int index) {
        Type type = owner.getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        try {
            return ((Class<X>) ((ParameterizedType) type).getActualTypeArguments()[index]).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
