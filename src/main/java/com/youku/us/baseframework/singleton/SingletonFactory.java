/*
 * Keeps one lazily built instance per class in a static synchronized map, creating it through the
 * no-argument constructor even when that constructor is private. Lookups use double-checked
 * locking on the class lock. If construction fails, the error is printed, null is returned, and
 * the next call tries again.
 */
package com.youku.us.baseframework.singleton;

import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 每个类对应唯一实例
 */
public class SingletonFactory {
	private static Map<Class, Object> map = Collections.synchronizedMap(new HashMap<Class, Object>());

	public static SingletonFactory mFactory = new SingletonFactory();

	protected SingletonFactory() {

	}

	/**
	 * @return 获取某个元素实例对象
	 */
	public static Object getInstance(Class cls) {
		Object singleton = map.get(cls);
		/*
		 * 单元素单例模式,双重检查锁
		 */
		if (singleton == null) {
			Class TClass = cls;
			synchronized (SingletonFactory.class) {
				singleton = map.get(cls);
				if (singleton == null) {
					try {
						Constructor<?> ct = TClass.getDeclaredConstructor();
						ct.setAccessible(true);
						singleton = ct.newInstance();
					} catch (Exception e) {

						e.printStackTrace();
					}
					map.put(TClass, singleton);
				}
			}
		}
		return singleton;
	}

	/**
	 * 删除所有实例
	 */
	public static void clearAllInstances() {
		synchronized (SingletonFactory.class) {
			map.clear();
		}
	}

	/**
	 * 删除对应实例
	 */
	public static void removeInstance(Class cls) {
		map.remove(cls);
	}
}
