/*
 * Stores a shared static counter in a thread-local and then increments it, so main prints 2 and
 * then 1.
 */
package juan.thread;

public class ThreadFactory {
    public final static ThreadLocal session = new ThreadLocal();
    private static int counter = 1;
    public static void test(){
        session.set(counter);
        counter++;
        System.out.println(counter);
        System.out.println(session.get());
    }
    public static void main(String[] args){
    	test();
    }
}
