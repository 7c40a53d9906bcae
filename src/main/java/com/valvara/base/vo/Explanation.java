/*
 * Reuses every QuizValue field unchanged and declares only its own serialization version.
 */
package com.valvara.base.vo;

public class Explanation extends QuizValue{
	
	private static final long serialVersionUID = -4309041436985851077L;

}
