/*
 * Three independent int-array helpers: one overwrites values in place, and the other two build
 * running totals that wrap silently on int overflow.
 */
package app.arrays;

public class ArrayUtils {

    public void replaceBelowEleven(int[] nums) {
        for (int i = 0; i < nums.length; i++) {
            int num = nums[i];
            if (num < 11) {
                nums[i] = 100;
            }
        }
    }

    public int[] exclusivePrefixSums(int[] nums) {
        int[] result = new int[nums.length];
        int sum = 0;
        for (int i = 0; i < nums.length; i++) {
            // The slot is stored before adding, so each slot excludes its own element: {3,1,4}
            // gives {0,3,4}.
            result[i] = sum;
            sum += nums[i];
        }

        return result;
    }

    public int sum(int[] nums) {
        int sum = 0;
        for (int i = 0; i < nums.length; i++) {
            sum += nums[i];
        }
        return sum;
    }
}
