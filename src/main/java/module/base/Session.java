/*
 * Keeps one lazily created, process-wide Session, made under a lock, that holds the chosen
 * category id for other code to set and read.
 */
package module.base;

public class Session {

	private static Session instance;

	private int categoriesID;

	public static synchronized Session getInstance() {
		if (instance == null) {
			instance = new Session();
		}
		return instance;
	}

	public int getCategoriesID() {
		return categoriesID;
	}

	public void setCategoriesID(int categoriesID) {
		this.categoriesID = categoriesID;
	}
}
