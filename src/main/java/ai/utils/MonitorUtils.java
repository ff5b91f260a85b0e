/*
 * Prints JVM heap figures in MiB between two banner lines carrying the given title.
 */
package ai.utils;

public final class MonitorUtils {
    public static void printVM(String title) {
        System.out
                .println("---------VM---------" + title + "----------------");
        long heapSize = Runtime.getRuntime().totalMemory();
        System.out.println("[VM] Total Memory : " + readize(heapSize));

        long heapMaxSize = Runtime.getRuntime().maxMemory();
        System.out.println("[VM] Max   Memory : " + readize(heapMaxSize));

        long heapFreeSize = Runtime.getRuntime().freeMemory();
        System.out.println("[VM] Free  Memory : " + readize(heapFreeSize));

        // Used means allocated heap minus its free part; it is not measured against maxMemory.
        long heapUsedSize = heapSize - heapFreeSize;
        System.out.println("[VM] Used  Memory : " + readize(heapUsedSize));
        System.out.println("---------VM---------" + title + "----------------\n");
    }

    /**
     * Converts bytes to MiB, e.g. 268435456 bytes gives 256.0.
     */
    private static double readize(long value) {
        return 1. * value / 1024. / 1024.;
    }

    public static void main(String[] ops) {
        printVM("TEST");
    }
}
