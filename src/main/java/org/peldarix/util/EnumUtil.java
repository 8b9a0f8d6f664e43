/*
 * Copies each IEnumModel's text and value into a new EnumModel and returns them in a list in the
 * same order. Any failure, including a null list, is rethrown as BaseException.
 */
package org.peldarix.util;

import java.util.ArrayList;
import java.util.List;

import org.peldarix.lang.BaseException;
import org.peldarix.model.EnumModel;
import org.peldarix.model.IEnumModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * 
 * <pre>
 * 枚举类工具
 * </pre>
 *
 */
public class EnumUtil {
	protected final static Logger log = LoggerFactory.getLogger(EnumUtil.class);

	/**
	 * 转换枚举为显示枚举
	 */
	public static List convertEnums(List<IEnumModel> enumList) {
		try {

			List<EnumModel> list = new ArrayList<EnumModel>();
			for (IEnumModel enumModel : enumList) {
				// Dereferences the text, so a null text fails here and is rethrown as
				// BaseException.
				enumModel.getText().toString();
				EnumModel type = new EnumModel(enumModel.getText(), enumModel
						.getValue());
				list.add(type);
			}
			return list;
		} catch (Exception e) {
			throw new BaseException(e, log);
		}
	}
}
