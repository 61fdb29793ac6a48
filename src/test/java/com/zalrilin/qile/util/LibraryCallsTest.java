/*
 * Pins down how PoolUtils parsing and MD5 hashing behave now. The map parser reads "{key=value,
 * ...}" text, not JSON, and keeps everything after the first '=' as the value. Empty braces give
 * an empty map or bundle. The MD5 test runs four threads with 2000 texts each and compares every
 * result against a digest owned by that thread.
 */
package com.zalrilin.qile.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sybevio.app.sdk.framework.PoolUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Library calls that nothing in the program calls yet, as they are written.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {

    @Test
    public void jsonAndMapStringsParseEveryPairAndEmptyOnes() {
        assertEquals(0, PoolUtils.parseJsonString2Bundle("{}").size());
        Map<String, String> map = PoolUtils.parseJsonString2Map("{key1=value1, key2=a=b}");
        assertEquals("value1", map.get("key1"));
        assertEquals("a=b", map.get("key2"));
        assertTrue(PoolUtils.parseJsonString2Map("{}").isEmpty());
    }

    @Test
    public void md5FromSeveralThreadsGivesEachItsOwnHash() throws Exception {
        AtomicInteger wrong = new AtomicInteger();
        List<Thread> threads = new ArrayList<>();
        for (int t = 0; t < 4; t++) {
            Thread thread = new Thread(() -> {
                try {
                    MessageDigest own = MessageDigest.getInstance("MD5");
                    for (int i = 0; i < 2000; i++) {
                        // The thread name makes each thread's texts differ, so a hash that crossed
                        // between threads shows up as a mismatch.
                        String text = Thread.currentThread().getName() + i;
                        // BigInteger(1, ...) reads the digest as positive, and %032x pads it to 32
                        // hex digits, so a digest with a leading zero byte still gives 32
                        // characters.
                        String expected = String.format("%032x", new BigInteger(1, own.digest(text.getBytes())));
                        if (!expected.equals(MD5.getMD5(text))) {
                            wrong.incrementAndGet();
                        }
                    }
                } catch (Exception e) {
                    // An exception inside a thread would not fail the test on its own, so it is
                    // counted here.
                    wrong.incrementAndGet();
                }
            });
            threads.add(thread);
            thread.start();
        }
        for (Thread thread : threads) {
            // The joins make every thread finish before the count is read.
            thread.join();
        }
        assertEquals(0, wrong.get());
    }
}
