package ai;

import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls a class of either tree by its member's name, so that one test runs on both trees. An
 * overload is picked by the exact types of the arguments: an Integer calls the int one.
 */
final class Both {
	/**
	 * A static method when target is a Class, else a method of the instance target.
	 */
	static Object call(Object target, String name, Object... args) {
		boolean isStatic = target instanceof Class;
		Class<?> type = isStatic ? (Class<?>) target : target.getClass();
		for (Method m : type.getMethods()) {
			if (m.getName().equals(name) && fits(m, args)) {
				return invoke(() -> m.invoke(isStatic ? null : target, args));
			}
		}
		throw new IllegalArgumentException(type.getName() + "." + name);
	}

	static Object make(Class<?> type, Object... args) {
		for (Constructor<?> c : type.getConstructors()) {
			if (fits(c, args)) {
				return invoke(() -> c.newInstance(args));
			}
		}
		throw new IllegalArgumentException(type.getName());
	}

	private static boolean fits(Executable e, Object[] args) {
		Class<?>[] types = e.getParameterTypes();
		if (types.length != args.length) {
			return false;
		}
		for (int i = 0; i < args.length; i++) {
			Class<?> boxed = MethodType.methodType(types[i]).wrap().returnType();
			if (args[i] != null && !boxed.isInstance(args[i])) {
				return false;
			}
		}
		return true;
	}

	private interface Call {
		Object run() throws ReflectiveOperationException;
	}

	private static Object invoke(Call call) {
		try {
			return call.run();
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException) {
				throw (RuntimeException) e.getCause();
			}
			throw new IllegalStateException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
