package duia.com.ssx.bean;

import com.lidroid.xutils.db.annotation.NoAutoIncrement;

/**
 * Base of the xUtils-stored entities whose id comes from the server, so the table never assigns
 * one itself.
 */
public abstract class BaseEntityNoAuto {

	@NoAutoIncrement
	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
