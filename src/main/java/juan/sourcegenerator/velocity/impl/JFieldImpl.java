package juan.sourcegenerator.velocity.impl;

import juan.sourcegenerator.velocity.IFieldModel;

/**
 * @功能 :字段Model实现
 */
public class JFieldImpl implements IFieldModel {

	private String name;

	private String type;

	private Object value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getFirstCharUpperCaseName() {
		// Only the first character is uppercased: "userName" gives "UserName". A null or empty
		// name throws.
		return name.substring(0, 1).toUpperCase() + name.substring(1);
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
