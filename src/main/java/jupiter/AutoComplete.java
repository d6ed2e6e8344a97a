/*
 * Contract for appending or replacing completion entries, given as arrays or lists.
 */
package jupiter;

import java.util.List;

public interface AutoComplete
{
  void addItems(String[] elements);
  
  void addItems(List<String> elements);
  
  void setItems(String[] elements);
  
  void setItems(List<String> elements);
}
