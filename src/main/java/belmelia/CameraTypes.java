/*
 * Maps integer camera type ids to a fixed set of attributes and resolves the matching Android
 * resources by name. getConfig is the single table: each call builds a new CameraTypeConfig
 * holding a label key, an icon name, a sound file name, two flags and two distances, and unknown
 * ids get the values for id 0. The icon and label helpers first call getConfig, then look the name
 * up with Resources.getIdentifier in the app's own package. typeIds lists every id that has its
 * own case, and supportedTypes refers to that same array object rather than a copy.
 */
package belmelia;

import android.content.Context;
import android.content.res.Resources;

public abstract class CameraTypes {

    /**
     * getIdentifier returns 0 when no drawable has that name, and that 0 is passed back unchanged.
     * Callers therefore get 0, not an exception, for a missing icon; for type 3 the name looked up
     * is cam_type_3.
     */
    public static int getIconId(final Context context, final int typeId) {
        final Resources res = context.getResources();
        final CameraTypeConfig cfg = getConfig(typeId);
        return res.getIdentifier(cfg.iconName, "drawable", context.getPackageName());
    }

    /**
     * Unlike getIconId, a missing name is not hidden here. getIdentifier yields 0, and
     * getString(0) throws Resources.NotFoundException to the caller.
     */
    public static String getLabel(final Context context, final int typeId) {
        final Resources res = context.getResources();
        final CameraTypeConfig cfg = getConfig(typeId);
        return context.getString(res.getIdentifier(cfg.labelKey, "string", context.getPackageName()));
    }

    // неизвестные типы получают ресурсы cam_type_0
    public static CameraTypeConfig getConfig(final int typeId) {
        String labelKey;
        String iconName;
        String soundFile;
        boolean primaryFlag;
        boolean secondaryFlag;
        int farDistance;
        int nearDistance;
        // Lookup is by exact id, so gaps such as 6, 8, 9, 19 to 40, 44 to 60 or 708 fall to
        // default. Most ids share 600 and 50 for the two distances. Ids with secondaryFlag set and
        // primaryFlag clear mostly use equal far and near values of 250 or 400.
        switch (typeId) {

            case 1:
                labelKey = "cam_type_1";
                iconName = "cam_type_1";
                soundFile = "cam-type-1.mp3";
                primaryFlag = true;
                secondaryFlag = false;
                farDistance = 600;
                nearDistance = 50;
                break;
            case 2:
                labelKey = "cam_type_2";
                iconName = "cam_type_2";
                soundFile = "cam-type-2.mp3";
                primaryFlag = true;
                secondaryFlag = false;
                farDistance = 600;
                nearDistance = 50;
                break;
            // Type 3 keeps the usual near value of 50 but has a shorter far value of 450.
            case 3:
                labelKey = "cam_type_3";
                iconName = "cam_type_3";
                soundFile = "cam-type-3.mp3";
                primaryFlag = true;
                secondaryFlag = false;
                farDistance = 450;
                nearDistance = 50;
                break;
            case 4:
                labelKey = "cam_type_4";
                iconName = "cam_type_4";
                soundFile = "cam-type-4.mp3";
                primaryFlag = true;
                secondaryFlag = false;
                farDistance = 600;
                nearDistance = 50;
                break;
            // Types 5 and 105 are the only ids with both flags set.
            case 5:
                labelKey = "cam_type_5";
                iconName = "cam_type_5";
                soundFile = "cam-type-5.mp3";
                primaryFlag = true;
                secondaryFlag = true;
                farDistance = 600;
                nearDistance = 50;
                break;
            // Like most secondary-only types, 7 uses one value for both distances, here 250.
            case 7:
                labelKey = "cam_type_7";
                iconName = "cam_type_7";
                soundFile = "cam-type-7.mp3";
                primaryFlag = false;
                secondaryFlag = true;
                farDistance = 250;
                nearDistance = 250;
                break;
            case 10:
                labelKey = "cam_type_10";
                iconName = "cam_type_10";
                soundFile = "cam-type-10.mp3";
                primaryFlag = true;
                secondaryFlag = false;
                farDistance = 600;
                nearDistance = 50;
                break;
            case 11:
                labelKey = "cam_type_11";
                iconName = "cam_type_11";
                soundFile = "cam-type-11.mp3";
                primaryFlag = true;
                secondaryFlag = false;
                farDistance = 600;
                nearDistance = 50;
                break;
            case 12:
                labelKey = "cam_type_12";
                iconName = "cam_type_12";
                soundFile = "cam-type-12.mp3";
                primaryFlag = true;
                secondaryFlag = false;
                farDistance = 600;
                nearDistance = 50;
                break;
            case 13:
                labelKey = "cam_type_13";
                iconName = "cam_type_13";
                soundFile = "cam-type-13.mp3";
                primaryFlag = true;
                secondaryFlag = false;
                farDistance = 600;
                nearDistance = 50;
                break;
            case 14:
                labelKey = "cam_type_14";
                iconName = "cam_type_14";
                soundFile = "cam-type-14.mp3";
                primaryFlag = true;
                secondaryFlag = false;
                farDistance = 600;
                nearDistance = 50;
                break;
            // Types 15 and 16 use 350 and 25, both smaller than the common 600 and 50.
            case 15:
                labelKey = "cam_type_15";
                iconName = "cam_type_15";
                soundFile = "cam-type-15.mp3";
                primaryFlag = true;
                secondaryFlag = false;
                farDistance = 350;
                nearDistance = 25;
                break;
            case 16:
                labelKey = "cam_type_16";
                iconName = "cam_type_16";
                soundFile = "cam-type-16.mp3";
                primaryFlag = true;
                secondaryFlag = false;
                farDistance = 350;
                nearDistance = 25;
                break;
            case 17:
                labelKey = "cam_type_17";
                iconName = "cam_type_17";
                soundFile = "cam-type-17.mp3";
                primaryFlag = true;
                secondaryFlag = false;
                farDistance = 600;
                nearDistance = 50;
                break;
            case 18:
                labelKey = "cam_type_18";
                iconName = "cam_type_18";
                soundFile = "cam-type-18.mp3";
                primaryFlag = true;
                secondaryFlag = false;
                farDistance = 600;
                nearDistance = 50;
                break;
            case 41:
                labelKey = "cam_type_41";
                iconName = "cam_type_41";
                soundFile = "cam-type-41.mp3";
                primaryFlag = true;
                secondaryFlag = false;
                farDistance = 600;
                nearDistance = 50;
                break;
            case 42:
                labelKey = "cam_type_42";
                iconName = "cam_type_42";
                soundFile = "cam-type-42.mp3";
                primaryFlag = true;
                secondaryFlag = false;
                farDistance = 600;
                nearDistance = 50;
                break;
            case 43:
                labelKey = "cam_type_43";
                iconName = "cam_type_43";
                soundFile = "cam-type-43.mp3";
                primaryFlag = true;
                secondaryFlag = false;
                farDistance = 600;
                nearDistance = 50;
                break;
            // Types 61 to 63 use 400 for both distances, while 64 and 65 use 250.
            case 61:
                labelKey = "cam_type_61";
                iconName = "cam_type_61";
                soundFile = "cam-type-61.mp3";
                primaryFlag = false;
                secondaryFlag = true;
                farDistance = 400;
                nearDistance = 400;
                break;
            case 62:
                labelKey = "cam_type_62";
                iconName = "cam_type_62";
                soundFile = "cam-type-62.mp3";
                primaryFlag = false;
                secondaryFlag = true;
                farDistance = 400;
                nearDistance = 400;
                break;
            case 63:
                labelKey = "cam_type_63";
                iconName = "cam_type_63";
                soundFile = "cam-type-63.mp3";
                primaryFlag = false;
                secondaryFlag = true;
                farDistance = 400;
                nearDistance = 400;
                break;
            case 64:
                labelKey = "cam_type_64";
                iconName = "cam_type_64";
                soundFile = "cam-type-64.mp3";
                primaryFlag = false;
                secondaryFlag = true;
                farDistance = 250;
                nearDistance = 250;
                break;
            case 65:
                labelKey = "cam_type_65";
                iconName = "cam_type_65";
                soundFile = "cam-type-65.mp3";
                primaryFlag = false;
                secondaryFlag = true;
                farDistance = 250;
                nearDistance = 250;
                break;
            case 103:
                labelKey = "cam_type_103";
                iconName = "cam_type_103";
                soundFile = "cam-type-103.mp3";
                primaryFlag = true;
                secondaryFlag = false;
                farDistance = 600;
                nearDistance = 50;
                break;
            case 104:
                labelKey = "cam_type_104";
                iconName = "cam_type_104";
                soundFile = "cam-type-104.mp3";
                primaryFlag = true;
                secondaryFlag = false;
                farDistance = 600;
                nearDistance = 50;
                break;
            case 105:
                labelKey = "cam_type_105";
                iconName = "cam_type_105";
                soundFile = "cam-type-105.mp3";
                primaryFlag = true;
                secondaryFlag = true;
                farDistance = 600;
                nearDistance = 50;
                break;
            case 106:
                labelKey = "cam_type_106";
                iconName = "cam_type_106";
                soundFile = "cam-type-106.mp3";
                primaryFlag = true;
                secondaryFlag = false;
                farDistance = 600;
                nearDistance = 50;
                break;
            case 107:
                labelKey = "cam_type_107";
                iconName = "cam_type_107";
                soundFile = "cam-type-107.mp3";
                primaryFlag = true;
                secondaryFlag = false;
                farDistance = 600;
                nearDistance = 50;
                break;
            case 108:
                labelKey = "cam_type_108";
                iconName = "cam_type_108";
                soundFile = "cam-type-108.mp3";
                primaryFlag = true;
                secondaryFlag = false;
                farDistance = 600;
                nearDistance = 50;
                break;
            // Id 171 is the only listed id with both flags clear. Apart from its names, it matches
            // the default case.
            case 171:
                labelKey = "cam_type_171";
                iconName = "cam_type_171";
                soundFile = "cam-type-171.mp3";
                primaryFlag = false;
                secondaryFlag = false;
                farDistance = 600;
                nearDistance = 50;
                break;
            case 172:
                labelKey = "cam_type_172";
                // Built by concatenation, the icon name still comes out as cam_type_172, the same
                // pattern as the literal names in the other cases.
                iconName = "cam_type_" + typeId;
                soundFile = "cam-type-172.mp3";
                primaryFlag = true;
                secondaryFlag = false;
                farDistance = 600;
                nearDistance = 50;
                break;
            case 701:
                labelKey = "cam_type_701";
                iconName = "cam_type_701";
                soundFile = "cam-type-701.mp3";
                primaryFlag = false;
                secondaryFlag = true;
                farDistance = 250;
                nearDistance = 250;
                break;
            case 702:
                labelKey = "cam_type_702";
                iconName = "cam_type_702";
                soundFile = "cam-type-702.mp3";
                primaryFlag = false;
                secondaryFlag = true;
                farDistance = 250;
                // Ids 702 to 705 break the equal-distance pattern of the other secondary-only
                // types: far is 250 and near is 25.
                nearDistance = 25;
                break;
            case 703:
                labelKey = "cam_type_703";
                iconName = "cam_type_703";
                soundFile = "cam-type-703.mp3";
                primaryFlag = false;
                secondaryFlag = true;
                farDistance = 250;
                nearDistance = 25;
                break;
            case 704:
                labelKey = "cam_type_704";
                iconName = "cam_type_704";
                soundFile = "cam-type-704.mp3";
                primaryFlag = false;
                secondaryFlag = true;
                farDistance = 250;
                nearDistance = 25;
                break;
            case 705:
                labelKey = "cam_type_705";
                iconName = "cam_type_705";
                soundFile = "cam-type-705.mp3";
                primaryFlag = false;
                secondaryFlag = true;
                farDistance = 250;
                nearDistance = 25;
                break;
            case 706:
                labelKey = "cam_type_706";
                iconName = "cam_type_706";
                soundFile = "cam-type-706.mp3";
                primaryFlag = false;
                secondaryFlag = true;
                farDistance = 250;
                nearDistance = 250;
                break;
            case 707:
                labelKey = "cam_type_707";
                iconName = "cam_type_707";
                soundFile = "cam-type-707.mp3";
                primaryFlag = false;
                secondaryFlag = true;
                farDistance = 400;
                nearDistance = 400;
                break;
            case 709:
                labelKey = "cam_type_709";
                // As for 172, concatenation gives cam_type_709 here and cam_type_711 in the case
                // below.
                iconName = "cam_type_" + typeId;
                soundFile = "cam-type-709.mp3";
                primaryFlag = false;
                secondaryFlag = true;
                farDistance = 400;
                nearDistance = 400;
                break;
            case 710:
                labelKey = "cam_type_710";
                iconName = "cam_type_710";
                soundFile = "cam-type-710.mp3";
                primaryFlag = false;
                secondaryFlag = true;
                farDistance = 400;
                nearDistance = 400;
                break;
            case 711:
                labelKey = "cam_type_711";
                iconName = "cam_type_" + typeId;
                soundFile = "cam-type-711.mp3";
                primaryFlag = false;
                secondaryFlag = true;
                farDistance = 400;
                nearDistance = 400;
                break;
            // Id 0 and any unlisted id, negative ones included, land here and share the cam_type_0
            // label, icon and sound. getIconId and getLabel therefore never see a name built from
            // an unlisted id.
            default:
                labelKey = "cam_type_0";
                iconName = "cam_type_0";
                soundFile = "cam-type-0.mp3";
                primaryFlag = false;
                secondaryFlag = false;
                farDistance = 600;
                nearDistance = 50;
                break;
        }
        // A new object is built on every call. A caller that changes the returned fields does not
        // affect later lookups for the same id.
        CameraTypeConfig cfg = new CameraTypeConfig();
        cfg.labelKey = labelKey;
        cfg.iconName = iconName;
        cfg.soundFile = soundFile;
        cfg.primaryFlag = primaryFlag;
        cfg.secondaryFlag = secondaryFlag;
        // Both casts are lossless because every distance in the table lies between 25 and 600,
        // inside the short range. A value above 32767 added to the table would wrap to a negative
        // number.
        cfg.farDistance = (short) farDistance;
        cfg.nearDistance = (short) nearDistance;
        return cfg;
    }

    // если короткой строки нет, берём полное название
    public static String getShortLabel(Context context, int typeId) {
        // For type 15 the name looked up is cam_type_15_short. If no such string exists,
        // getIdentifier returns 0, getString(0) throws Resources.NotFoundException, and the catch
        // returns the full label instead. An unknown id looks up cam_type_0_short in the same way.
        try {
            Resources res = context.getResources();
            String packageName = context.getPackageName();
            CameraTypeConfig config = getConfig(typeId);
            String identifier = config.labelKey + "_short";
            int resId = res.getIdentifier(identifier, "string", packageName);
            return context.getString(resId);
        } catch (Resources.NotFoundException exception) {
            // This call sits outside the try, so it can still throw when the full label is missing
            // as well.
            return getLabel(context, typeId);
        }
    }

    /**
     * Holds 41 ids: each id with its own case in getConfig appears exactly once, and 0, which only
     * the default produces, is absent. The order is not numeric, so code that walks this array
     * sees 5, 1 and 15 first. supportedTypes is the same array object, so a write through either
     * name shows through the other.
     */
    public static final int[] typeIds = {
            5, 1, 15, 11, 12, 13, 3, 18, 10, 106, 105, 104, 108, 107, 103, 14, 16, 17, 171, 172,
            4, 41, 42, 43, 2, 707, 709, 706, 702, 703, 710, 711, 62, 61, 63, 7, 701, 65, 64, 704, 705
    };

    /** TripActivity's name for getIconId. */
    public static int getIconRes(final Context context, final int typeId) {
        // Delegates unchanged, so it also returns 0 for a missing drawable.
        return getIconId(context, typeId);
    }

    /** TripActivity's and SettingsNotificationsMode's name for getLabel. */
    public static String getName(final Context context, final int typeId) {
        // Delegates unchanged, so it keeps getLabel's exception for a missing string.
        return getLabel(context, typeId);
    }

    /** CamDatabase's name for typeIds. */
    public static final int[] supportedTypes = typeIds;
}
