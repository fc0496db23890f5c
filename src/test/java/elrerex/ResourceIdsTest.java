/*
 * Pins each ResourceIds constant to a fixed number, so any change to how or when those fields get
 * their values shows up as a failure here.
 */
package elrerex;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ResourceIdsTest {
    @Test
    public void idsAssignedAtClassInitializationKeepTheirValues() {
        assertEquals(0x7f090029, ResourceIds.LayoutIds.notification_view);
        assertEquals(0x7f09002a, ResourceIds.LayoutIds.notification_view_expand);
        assertEquals(0x7f07001a, ResourceIds.ViewIds.air_quality);
        assertEquals(0x7f07009f, ResourceIds.ViewIds.temperature);
        assertEquals(0x7f06006f, ResourceIds.DrawableIds.notiflogo);
        assertEquals(0x7f0b002f, ResourceIds.StringIds.notification_app_name);
    }
}
