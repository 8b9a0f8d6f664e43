/*
 * Registers editors on every web data binder, so request parameters bound to int, long, float,
 * double, their wrappers or java.util.Date go through these editors rather than the binder's
 * defaults.
 */
package org.peldarix.spring.bind;

import java.util.Date;

import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.support.WebBindingInitializer;
import org.springframework.web.context.request.WebRequest;

/**
 * 
 * 
 * <pre>
 * web绑定器,输入转换
 * </pre>
 *
 */
public class WebBinding implements WebBindingInitializer {

	/* (non-Javadoc)
	 * @see org.springframework.web.bind.support.WebBindingInitializer#initBinder(org.springframework.web.bind.WebDataBinder, org.springframework.web.context.request.WebRequest)
	 */
	@Override
	public void initBinder(WebDataBinder binder, WebRequest request) {
		// Each primitive and its wrapper get separate editors because empty input is handled
		// differently: NumberEditor gives 0 for the primitive and null for the wrapper.
		binder.registerCustomEditor(int.class, new NumberEditor(int.class));
		binder.registerCustomEditor(long.class, new NumberEditor(long.class));
		binder.registerCustomEditor(float.class, new NumberEditor(float.class));
		binder.registerCustomEditor(double.class, new NumberEditor(double.class));
		binder.registerCustomEditor(Integer.class, new NumberEditor(Integer.class));
		binder.registerCustomEditor(Long.class, new NumberEditor(Long.class));
		binder.registerCustomEditor(Float.class, new NumberEditor(Float.class));
		binder.registerCustomEditor(Double.class, new NumberEditor(Double.class));
		binder.registerCustomEditor(Date.class, new DateEditor());
	}

}
