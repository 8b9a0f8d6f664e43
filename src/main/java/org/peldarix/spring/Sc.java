/*
 * Spring calls setApplicationContext when it creates the bean, storing the context in a static
 * field that both getters read. Before that, getBean throws NullPointerException.
 */
package org.peldarix.spring;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Holds the application's Spring context. The caller's Spring XML declares it as a bean before any
 * DAO bean.
 */
public class Sc implements ApplicationContextAware {

	private static ApplicationContext context;

	public void setApplicationContext(ApplicationContext applicationContext) {
		context = applicationContext;
	}

	public static ApplicationContext getContext() {
		return context;
	}

	public static Object getBean(String name) {
		return context.getBean(name);
	}
}
