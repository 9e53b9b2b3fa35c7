package duia.com.ssx.bean;

/**
 * A push notice that has been read (table com_jpush_msginfo of jpushMsg.db).
 */
public class PushMessageInfo {

	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
