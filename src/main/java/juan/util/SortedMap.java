package juan.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import juan.argument.IArgument;

/**
 * A map that keeps its keys in insertion order and can be read by index,
 * optionally ignoring the case of keys.
 * */
public class SortedMap implements IArgument {
    private List<String> keys = new ArrayList<String>();

    private Map<String, Object> values = new LinkedHashMap<String, Object>();

    private boolean isCaseSensitive = true;
    
    public SortedMap( int size ) {
        keys = new ArrayList<String>( size );
        // With this constructor, keySet() and values() follow hash order. Only get(int) keeps
        // insertion order.
        values = new HashMap<String, Object>( size );
    }
    
    public SortedMap(){
        
    }

    public Object get( int index ) {
        return values.get( keys.get( index ) );
    }

    public Object get( String name ) {
        if ( isCaseSensitive() ){
            return values.get( name );
        } else {
            return values.get( name.toUpperCase() );
        }
    }

    /**
     * Re-adding an existing key replaces its value but keeps its original index. In
     * case-insensitive mode names are stored upper-cased, so "ab" and "AB" are one entry.
     */
    public Object add( String name, Object value ) {
        String key = name;
        if ( !isCaseSensitive() ) {
            key = name.toUpperCase();
        }
        if(!values.containsKey( key )) {
            keys.add( key );
        }
        values.put( key, value );
        return value;
    }

    public void addAll( Map<String, Object> vars ) {
        for ( Map.Entry<String, Object> entry : vars.entrySet() ) {
            add( entry.getKey(), entry.getValue() );
        }
    }

    public Object remove(String name) {
        String key = name;
        if ( !isCaseSensitive() ) {
            key = name.toUpperCase();
        }

        keys.remove( key );
        
        return values.remove( key );
    }

    public int size() {
        return keys.size();
    }
    
    public Set<String> keySet(){
        return values.keySet();
    }
    
    public Collection<Object> values(){
        return values.values();
    }
    
    public boolean containsKey(String key) {
        if(isCaseSensitive()){
            return values.containsKey( key );
        } else {
            return values.containsKey( key.toUpperCase() );
        }
    }

    // sets every existing entry to 0.0F
    public void initZero(){
        // Puts into the stored keys as they are, so the key set does not change while it is
        // iterated, even when the case mode changed after they were added.
        Set<String> keys = values.keySet();
        for(String key:keys){
            values.put(key,0.0F);
        }
    }
    public void clear(){
        keys.clear();
        values.clear();
    }

    public boolean isCaseSensitive() {
        return isCaseSensitive;
    }

    /**
     * Keys already stored keep their case. Only later calls use the new mode.
     */
    public void setCaseSensitive( boolean isCaseSensitive ) {
        this.isCaseSensitive = isCaseSensitive;
    }
}
