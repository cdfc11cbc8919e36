package juan.argument;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * 参数的接口，提供参数增删改查操作
 */
public interface IArgument extends Serializable {
    /**
     * 添加一个键
     *
     * @param key
     * @param value
     * @return Object
     */
    public Object add(String key, Object value);

    /**
     * Bulk form of add that takes every entry of the given map.
     */
    public void addAll(Map<String, Object> vars);

    /**
     * 根据键值获得对应的值
     *
     * @param key 需要获得对应值的键
     * @return Object key对应的值
     */
    public Object get(String key);

    /**
     * 删除一个键
     *
     * @param key 需要删除的键
     * @return Object 被删除的Arg的值
     */
    public Object remove(String key);

    /**
     * 获得IArgument的元素个数
     *
     * @return int
     */
    public int size();

    /**
     * 清除IArgument的元素
     */
    public void clear();

    /**
     * 返回IArgument的数的keys
     *
     * @return Set
     */
    public Set<String> keySet();

    /**
     * 返回IArgument的数的values
     *
     * @return Collection
     */
    public Collection<Object> values();

    /**
     * 查询key是否有key的对应值
     *
     * @param key 查询键
     * @return boolean Key对应的值存在，返回true；否则返回false
     */
    public boolean containsKey(String key);

    /**
     * Switches whether keys are matched with regard to letter case. It is paired with
     * isCaseSensitive below.
     */
    public void setCaseSensitive(boolean sensitive);

    /**
     * Reads back the case-sensitivity setting.
     */
    public boolean isCaseSensitive();
}
