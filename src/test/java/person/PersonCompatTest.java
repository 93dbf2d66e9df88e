/*
 * Round-trips android.app.Person through PersonCompat.Converter.from and toPerson for a
 * content-URI icon, a resource icon and no icon. It checks that name, URI, key, bot flag and
 * important flag all survive.
 */
package person;

import static org.junit.Assert.assertEquals;

import android.app.Person;
import android.graphics.drawable.Icon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonCompatTest {
    @Test
    public void roundTripKeepsFieldsAndIconByType() {
        for (Icon icon : new Icon[] {Icon.createWithContentUri("content://media/1"), Icon.createWithResource("app.capacitor", 7), null}) {
            Person person = new Person.Builder().setName("Ann").setUri("tel:1").setKey("k").setBot(true).setImportant(true)
                .setIcon(icon).build();
            Person back = PersonCompat.Converter.toPerson(PersonCompat.Converter.from(person));
            assertEquals("Ann|tel:1|k|true|true",
                back.getName() + "|" + back.getUri() + "|" + back.getKey() + "|" + back.isBot() + "|" + back.isImportant());
            // Icons are compared through String.valueOf, which also lets the null case match as
            // "null".
            assertEquals(String.valueOf(icon), String.valueOf(back.getIcon()));
        }
    }
}
