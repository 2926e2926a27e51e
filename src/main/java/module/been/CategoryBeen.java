/*
 * Serializable category record, an id and a name, read back from intent extras.
 */
package module.been;

import java.io.Serializable;

public class CategoryBeen implements Serializable {

	public int id;
	public String catName;
}
