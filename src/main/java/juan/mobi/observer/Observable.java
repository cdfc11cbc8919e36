package juan.mobi.observer;

import java.util.ArrayList;
import java.util.List;

public class Observable
{
  private List<IObserver> observers = new ArrayList<IObserver>();

  public void addObserver(IObserver o)
  {
    // Duplicates are not checked, so an observer added twice is notified twice.
    observers.add(o);
  }

  /**
   * Calls update(this, arg) on every observer added, in the order added.
   */
  public void notifyObservers(Object arg)
  {
    for (IObserver o : observers)
    {
      o.update(this, arg);
    }
  }
}
