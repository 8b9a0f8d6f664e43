/*
 * Converts request text into int, long, float or double values and their wrapper types for data
 * binding, and turns the stored value back into text. setAsText sends null or empty text to a
 * default chosen by the target class, and all other text to a parser chosen by the same class. It
 * then stores the result with setValue, which getAsText later reads. Parse failures surface as
 * BaseException with code 9006.
 */
package org.peldarix.spring.bind;

import java.beans.PropertyEditorSupport;

import org.peldarix.lang.BaseException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * 
 * <pre>
 * 类型转换器
 * </pre>
 *
 */
public class NumberEditor extends PropertyEditorSupport {

	/**
	 * 日志
	 */
	public final Logger log = LoggerFactory.getLogger(this.getClass());
	
	
	/** The class to manipulate, must be a subclass of Number. */
	private final Class numberClass;



	/**
	 * Create a new NumberEditor for the given Number class.
	 * @param numberClass  the Number class to manipulate
	 */
	public NumberEditor(Class numberClass) {
		
		// The class is only compared against the eight supported types. Any other class makes both
		// converters fall through and yield Integer 0.
		this.numberClass = numberClass;
	}

	
	/**
	 * Parse the Number from the given text.
	 */
	@Override
	public void setAsText(String text) throws BaseException {
		// Null and empty text both get the class default. A primitive, which cannot hold null,
		// gets zero; a wrapper gets null, so an empty form field on an Integer property stays
		// unset.
		if (text == null ) {
			this.setValue(convertNullToTargetClass(numberClass));
		}
		else if (text.equals("")) {
			setValue(convertNullToTargetClass(numberClass));
		}
		else {
			setValue( convertNumberToTargetClass(text, this.numberClass));
		}
	}

	/**
	 * Format the Number as String, empty when no value is set.
	 */
	@Override
	public String getAsText() {
		Object value = this.getValue();
		if (value == null) {
			return "";
		}
		
		return value.toString();
	}
	
	/**
	 * Tests the target class in a fixed order and returns a boxed value of that type. For example,
	 * "42" with long.class gives Long 42, while "4x" throws NumberFormatException, which is
	 * rewrapped below together with the offending text.
	 */
	private Number convertNumberToTargetClass(String  number, Class targetClass) throws BaseException {
		try {
			if(targetClass.equals(int.class))
			{
		
				
				return Integer.parseInt(number); 
			}
			if(targetClass.equals(long.class))
			{
		
				return Long.parseLong(number);
			}
			if(targetClass.equals(double.class))
			{
		
				return Double.parseDouble(number);
			}
			if(targetClass.equals(float.class))
			{
		
				return Float.parseFloat(number);
			}
			if(targetClass.equals(Integer.class))
			{
		
				return Integer.parseInt(number);
			}
			if(targetClass.equals(Long.class))
			{
		
				return Long.parseLong(number);
			}
			if(targetClass.equals(Double.class))
			{
		
				return Double.parseDouble(number);
			}
			if(targetClass.equals(Float.class))
			{
		
				return Float.parseFloat(number);
			}
			
		} catch (Exception e) {
			throw new BaseException(e,"9006",log,number);
		}
		
		return 0;
		
	}
	

	private Number convertNullToTargetClass( Class targetClass) throws BaseException {
		try {
			if(targetClass.equals(int.class))
			{
		
				
				return 0; 
			}
			if(targetClass.equals(long.class))
			{
		
				return 0L;
			}
			if(targetClass.equals(double.class))
			{
		
				return 0d;
			}
			if(targetClass.equals(float.class))
			{
		
				return 0f;
			}
			if(targetClass.equals(Integer.class))
			{
		
				return null;
			}
			if(targetClass.equals(Long.class))
			{
		
				return null;
			}
			if(targetClass.equals(Double.class))
			{
		
				return null;
			}
			if(targetClass.equals(Float.class))
			{
		
				return null;
			}
			
		} catch (Exception e) {			
			throw new BaseException(e,"9006",log);
		}
		
		return 0;
		
	}

}
