package com.evvivo.blockchain;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.junit.Assert.*;
@RunWith(RobolectricTestRunner.class)
public class SmokeTmpTest {
  @Test public void res() { assertEquals("星钻", RuntimeEnvironment.getApplication().getString(R.string.app_name)); }
}
