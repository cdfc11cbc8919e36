/*
 * Declares one callback, update, which receives an Observable and an arbitrary argument.
 */
package juan.mobi.observer;

public interface IObserver
{
  public void update(Observable o, Object arg);
}
