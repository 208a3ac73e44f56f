package collector;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the reports LogUploader hands over, in the order they come; a report counts as taken
 * once it is in the list.
 */
public class LogCollector {
    public final List<String> reports = new ArrayList<>();

    /**
     * Other code reading the public list must lock on this collector too. ArrayList.add always
     * returns true.
     */
    public synchronized boolean logCollect(String report) {
        return reports.add(report);
    }
}
