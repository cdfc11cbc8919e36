/*
 * Describes one field for template rendering: a name, a type string and a value, plus the name
 * with its first letter upper-cased.
 */
package juan.sourcegenerator.velocity;

/**
 * @功能 :字段Model接口
 * 
 */
public interface IFieldModel {

	public String getName();

	public void setName(String name);

	public String getType();

	/**
	 * 获取首字母大写变量名称，方便get,set
	 * 
	 * @return
	 */
	public String getFirstCharUpperCaseName();

	public void setType(String type);

	public Object getValue();

	public void setValue(Object value);
}
