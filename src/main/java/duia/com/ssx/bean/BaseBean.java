/*
 * Serializable base for responses with a message and code; code starts at -10000 until set.
 */
package duia.com.ssx.bean;

import java.io.Serializable;

public abstract class BaseBean implements Serializable {
	private static final long serialVersionUID = 5375804597574885028L;
	public String msg;
	public int code;
	
	public BaseBean() {
		super();
		this.code = -10000;
	}
}
