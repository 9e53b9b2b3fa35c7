package duia.com.ssx.bean;

/**
 * One stored push notice of the message list (table messagetable of jpushMsg.db).
 */
public class MessageCache {

	private int messageid;
	private int sku;
	private String title;
	private long publishtime;

	public int getMessageid() {
		return messageid;
	}

	public void setMessageid(int messageid) {
		this.messageid = messageid;
	}

	public int getSku() {
		return sku;
	}

	public void setSku(int sku) {
		this.sku = sku;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getPublishtime() {
		return publishtime;
	}

	public void setPublishtime(long publishtime) {
		this.publishtime = publishtime;
	}
}
