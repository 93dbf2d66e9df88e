/*
 * Converts between the platform Person and PersonCompat, a plain holder of the same six fields.
 * Converter.from fills a Builder from a Person, mapping its Icon to an IconCompat by icon type,
 * and the PersonCompat constructor copies the Builder's fields. Converter.toPerson goes the other
 * way, turning the IconCompat back into an Icon through IconCompat.Api23Impl.toIcon.
 */
package person;

import android.app.Person;
import android.graphics.drawable.Icon;
import android.net.Uri;

import androidx.core.graphics.drawable.IconCompat;

import java.util.Objects;

public final class PersonCompat {
    /**
     * Mutable staging area whose fields are copied as-is by the PersonCompat constructor; nothing
     * is validated, so null name, uri or key pass through.
     */
    public static final class Builder {
        public IconCompat icon;
        public CharSequence name;
        public String uri;
        public boolean bot;
        public String key;
        public boolean important;
    }

    public static final class Converter {
        public static PersonCompat from(Person person) {
            IconCompat iconCompat;
            Builder builder = new Builder();
            builder.name = person.getName();
            Icon icon = person.getIcon();
            // A Person without an icon yields a PersonCompat whose icon is null, which toPerson
            // later passes on as a null Icon.
            if (icon != null) {
                Objects.requireNonNull(icon);
                int iconType = IconCompat.Api23Impl.getType(icon);
                // Resource icons are rebuilt from package and id; URI and adaptive-bitmap URI
                // icons keep only the URI string, under type codes 4 and 6 respectively.
                if (iconType != Icon.TYPE_RESOURCE) {
                    if (iconType == Icon.TYPE_URI) {
                        Uri uri = IconCompat.Api23Impl.getUri(icon);
                        Objects.requireNonNull(uri);
                        String uriString = uri.toString();
                        Objects.requireNonNull(uriString);
                        iconCompat = new IconCompat(4);
                        iconCompat.mObj1 = uriString;
                    } else if (iconType != Icon.TYPE_URI_ADAPTIVE_BITMAP) {
                        // Every other icon type, bitmaps included, is kept as the original Icon
                        // object in mObj1 under type code -1, with no copying.
                        iconCompat = new IconCompat(-1);
                        iconCompat.mObj1 = icon;
                    } else {
                        Uri contentUri = IconCompat.Api23Impl.getUri(icon);
                        Objects.requireNonNull(contentUri);
                        String contentUriString = contentUri.toString();
                        Objects.requireNonNull(contentUriString);
                        iconCompat = new IconCompat(6);
                        iconCompat.mObj1 = contentUriString;
                    }
                } else {
                    iconCompat = IconCompat.createWithResource(IconCompat.Api23Impl.getResPackage(icon), IconCompat.Api23Impl.getResId(icon));
                }
            } else {
                iconCompat = null;
            }
            builder.icon = iconCompat;
            builder.uri = person.getUri();
            builder.key = person.getKey();
            builder.bot = person.isBot();
            boolean isImportant = person.isImportant();
            builder.important = isImportant;
            return new PersonCompat(builder);
        }

        /**
         * The icon is converted with a null context argument, and a null icon stays null; the
         * remaining fields map one-to-one onto Person.Builder setters.
         */
        public static Person toPerson(PersonCompat personCompat) {
            Person.Builder name = new Person.Builder().setName(personCompat.name);
            IconCompat iconCompat = personCompat.icon;
            return name.setIcon(iconCompat != null ? IconCompat.Api23Impl.toIcon(iconCompat, null) : null).setUri(personCompat.uri).setKey(personCompat.key).setBot(personCompat.bot).setImportant(personCompat.important).build();
        }
    }

    public CharSequence name;
    public IconCompat icon;
    public String uri;
    public String key;
    public boolean bot;
    public boolean important;

    /**
     * Copies field values, so later changes to the Builder do not affect this instance, though the
     * IconCompat object itself is shared.
     */
    public PersonCompat(Builder builder) {
        this.name = builder.name;
        this.icon = builder.icon;
        this.uri = builder.uri;
        this.key = builder.key;
        this.bot = builder.bot;
        this.important = builder.important;
    }
}
