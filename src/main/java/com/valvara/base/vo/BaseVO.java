package com.valvara.base.vo;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * All Bean Class should extend this class
 * BaseVO.
 */
public class BaseVO implements Serializable{
	
	private static final long serialVersionUID = -3704953157958674941L;
	

	/**
	 * Builds "SimpleName:field=value,..." from every declared field up the class chain, including
	 * static ones such as serialVersionUID. The trailing comma is cut off; a class chain with no
	 * fields at all would make substring get -1 and throw.
	 */
	@Override
	public String toString() {
		String values = "";
		// Collect the fields of this class and all of its superclasses
		Class<?> cls = getClass();
		do{
			values+=getFields(cls);
			cls=cls.getSuperclass();
		}while(cls!=null);
		return getClass().getSimpleName()+":"+values.substring(0, values.length()-1);
	}

	/**
	 * Gets the fields.
	 *
	 * @param cls the cls
	 * @return the fields
	 */
	public String getFields(Class<?> cls){
		String values = "";
		Field[] variables = cls.getDeclaredFields();
		for (Field var : variables) {
			// Needed to read private fields; a field that still cannot be read is printed as
			// "name=" with an empty value.
			var.setAccessible(true);
			values+=var.getName()+"=";
			try {
				values+=var.get(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
			values+=",";
		}
		return values;
	}

}
