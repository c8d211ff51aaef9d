// Stand-in for the Play services the game uses (ads, billing, games): plain local behaviour, no vendor SDK.
package play;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import java.text.NumberFormat;
import java.util.*;
import java.util.function.Consumer;

/**
 * Answers billing, ad and sign-in calls locally: price, buy and owned post results to the main
 * looper, pending counts unrun posts for busy(), and purchases just echo paid.
 */
public class Play {
    static final List<String> CONSENT = Arrays.asList("AT BE BG HR CY CZ DK EE FI FR DE GR HU IE IT LV LT LU MT NL PL PT RO SK SI ES SE IS LI NO GB".split(" "));
    static final Map<String, Double> PRICES = Map.of("premium", 1.99);
    static final Set<Integer> UNLOCKED = new TreeSet<>();
    static int pending;
    /** Only tests set this: the store answers unpaid. */
    public static boolean paid;
    public static boolean signedIn;

    /** An ad: green when personalised, grey when not. */
    public static View ad(Context c, boolean personalised) {
        View v = new View(c);
        v.setBackgroundColor(personalised ? 0xFF2E7D32 : 0xFF616161);
        return v;
    }

    public static boolean needsConsent(String country) { return country.isEmpty() || CONSENT.contains(country); }

    static <T> void answer(Consumer<T> c, T v) {
        pending++;
        new Handler(Looper.getMainLooper()).post(() -> { pending--; c.accept(v); });
    }

    public static boolean busy() { return pending > 0; }
    public static void price(String sku, Consumer<String> c) { answer(c, NumberFormat.getCurrencyInstance().format(PRICES.get(sku))); }
    public static void buy(String sku, Consumer<Boolean> c) { answer(c, paid); }
    public static void owned(String sku, Consumer<Boolean> c) { answer(c, paid); }

    public static void signIn() { signedIn = true; }
    public static void unlock(int id) { UNLOCKED.add(id); }
    public static void showAchievements(Context c) { new AlertDialog.Builder(c).setTitle("Achievements").setMessage(UNLOCKED.toString()).show(); }
}
