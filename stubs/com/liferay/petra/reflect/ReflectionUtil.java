package com.liferay.petra.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Stand-in for the portal library's ReflectionUtil, whose static init fails on Java 17: only the three methods
 * that the portal kernel calls, on plain Java reflection.
 */
public class ReflectionUtil {

	public static Field getDeclaredField(Class<?> clazz, String name) throws Exception {
		Field field = clazz.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	public static Method getDeclaredMethod(Class<?> clazz, String name, Class<?>... parameterTypes) throws Exception {
		Method method = clazz.getDeclaredMethod(name, parameterTypes);
		method.setAccessible(true);
		return method;
	}

	public static <T> T throwException(Throwable throwable) {
		return ReflectionUtil.<T, RuntimeException>doThrow(throwable);
	}

	@SuppressWarnings("unchecked")
	private static <T, E extends Throwable> T doThrow(Throwable throwable) throws E {
		throw (E) throwable;
	}

}
