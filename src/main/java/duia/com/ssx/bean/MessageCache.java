package duia.com.ssx.bean;

/**
 * A message page the user has opened, as the message list keeps it (id, sku, title, publish time).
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

	public void setSku(int sku) {
		this.sku = sku;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPublishtime(long publishtime) {
		this.publishtime = publishtime;
	}

	public int getSku() {
		return sku;
	}

	public String getTitle() {
		return title;
	}

	public long getPublishtime() {
		return publishtime;
	}
}
