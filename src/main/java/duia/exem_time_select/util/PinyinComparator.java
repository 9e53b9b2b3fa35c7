/*
 * Sorts HotCrty items by their sort-letter string, as for an alphabetical city index.
 */
package duia.exem_time_select.util;

import duia.exem_time_select.entity.HotCrty;

import java.util.Comparator;

public class PinyinComparator implements Comparator<HotCrty> {

    @Override
    public int compare(HotCrty o1, HotCrty o2) {
        if(o1.getSortLettersString().equals(o2.getSortLettersString())){
            return 0;
        }else
        if(o1.getSortLettersString().equals("@")||o2.getSortLettersString().equals("#")){
            return -1;
        }else
        if(o1.getSortLettersString().equals("#")||o2.getSortLettersString().equals("@")){
            return 1;
        } else {
            return o1.getSortLettersString().compareToIgnoreCase(o2.getSortLettersString());
        }
    }

}
