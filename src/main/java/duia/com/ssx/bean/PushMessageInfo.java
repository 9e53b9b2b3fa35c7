package duia.com.ssx.bean;

/**
 * A pushed message known to have been read (by its id).
 */
public class PushMessageInfo {
	private int id;

	public void setId(int id) {
		this.id = id;
	}
}
