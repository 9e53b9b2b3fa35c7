package common.util;

/**
 * SKu 配置文件
 */

public class SkuConfig {

    /**
     * Starts at 0 until assigned. It is public and mutable, so any class can change it.
     */
    public static int skuId = 0;
}
