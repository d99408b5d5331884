/*
 * Constants for one packed data file, read by code that implements or names this interface:
 * sixteen resource type codes, a long id for each of 104 resources, size and name details, and
 * arrays that group ids into named packs. The pack arrays together name 104 ids, and each declared
 * id appears in exactly one of them, so the declarations, DATA_DETAILS_RESOURCE_COUNT and the
 * packs line up. Each pack lists its ids in the order they are declared. Only PACK_GLOBALS holds
 * an entry that is not a named id.
 */
package CalsaRix;

/**
* Resource ids and resource packs of the sponge data file.
*/
public interface cSonicGolfspng
{
    /**
     * Both flags are compile-time constants, so the compiler inlines them into code that reads
     * them and can drop the branches they switch off; changing one needs that code recompiled.
     */
    static public final boolean     gSpongeHeader   = true;
    static public final boolean     gSpongeLegacy   = false;

    /******************************************************************************************************************/

    static public final int resNDEF                 = 0;
    /**
     * The type codes run from resNDEF at 0 up to resWAV at 15 without gaps or repeats, so each of
     * the sixteen fits as an index into a sixteen-entry array.
     */
    static public final int resPNG                  = 1;
    static public final int resPAL                  = 2;
    static public final int resIMG                  = 3;
    static public final int resBIN                  = 4;
    static public final int resM3G                  = 5;
    static public final int resMID                  = 6;
    static public final int resAMR                  = 7;
    static public final int resI2D                  = 8;
    static public final int resSPG                  = 9;
    static public final int resSTR                  = 10;
    static public final int resIMP                  = 11;
    static public final int resAPP                  = 12;
    static public final int resBMP                  = 13;
    static public final int resFIG                  = 14;
    static public final int resWAV                  = 15;

    /**
     * Every id below is beyond the int range, so each literal needs the L suffix, and the ids are
     * declared in strictly increasing numeric order. Declaration order also groups them: the first
     * two ids make up PACK_SPLASHES and the next four make up PACK_UI.
     */
    static public final long SPLASHSEGA_PNG         = 18422691314L;
    static public final long SPLASHRP_PNG           = 9224069496033L;
    static public final long SPLASHLOAD_PNG         = 19739721846919L;
    static public final long BGUI_PNG               = 40935111964591L;
    static public final long CHARSELECT_PNG         = 51163798865930L;
    static public final long PADLOCKUI_PNG          = 61102179617121L;
    /**
     * The twenty-five ids from here through BALLPOWERGLOW_PNG make up PACK_GAMEGENERIC, in the
     * same order.
     */
    static public final long HUDTOP_PNG             = 61761866718858L;
    static public final long HUDDISC_PNG            = 63708204152800L;
    static public final long HUDBALLFLASH_PNG       = 64715781201309L;
    static public final long HUDBARBACK_PNG         = 67952993468738L;
    static public final long HUDBARFRONT_PNG        = 81660380857699L;
    static public final long HUDDISCSMALL_PNG       = 90904088854786L;
    static public final long HUDICONS_PNG           = 91686129562484L;
    static public final long BALL_PNG               = 93700319901785L;
    static public final long SANDEFFECT_PNG         = 94614343446110L;
    static public final long BALLPOWERSHOT_PNG      = 95871292705801L;
    static public final long CROSSHAIR_PNG          = 97201540241347L;
    static public final long EXPLOSION_PNG          = 98466971217543L;
    static public final long FLAG_PNG               = 102533809951484L;
    static public final long RING_PNG               = 109731091493953L;
    static public final long RINGBOX_PNG            = 111583778229800L;
    static public final long SCORE_PNG              = 114493627646372L;
    static public final long SMALLEXPLOSION_PNG     = 115132230810776L;
    static public final long SPLASHEFFECT_PNG       = 116956025468097L;
    static public final long SPRING45L_PNG          = 117864808543797L;
    static public final long SPRING45R_PNG          = 120177953009161L;
    static public final long SPRING_PNG             = 122503804547579L;
    static public final long HUDWINDBAR_PNG         = 124220845671457L;
    static public final long HUDWINDFLAG_PNG        = 125412219445930L;
    static public final long EXTRABALL_PNG          = 126498128288121L;
    static public final long BALLPOWERGLOW_PNG      = 127283575655760L;
    /**
     * These thirteen ids, through BIRDGREENHILLR_PNG, are PACK_GAMEGREENHILL: one _PNG id, nine
     * _BIN ids, then three more _PNG ids.
     */
    static public final long MAPGREENHILL_PNG       = 128220884283733L;
    static public final long GHMAP1_BIN             = 151200788150487L;
    static public final long GHMAP2_BIN             = 152474411360482L;
    static public final long GHMAP3_BIN             = 154234542299973L;
    static public final long GHMAP4_BIN             = 156587129470672L;
    static public final long GHMAP5_BIN             = 159634253480157L;
    static public final long GHMAP6_BIN             = 163198637234838L;
    static public final long GHMAP7_BIN             = 166403917974273L;
    static public final long GHMAP8_BIN             = 169958046555326L;
    static public final long GHMAP9_BIN             = 173028402213772L;
    static public final long GHBG_PNG               = 178432862059776L;
    static public final long ENEMYGREENHILL_PNG     = 193158117230301L;
    static public final long BIRDGREENHILLR_PNG     = 196716975934390L;
    /**
     * The next fourteen ids, through SPIKECHAIN_PNG, are PACK_GAMEMARBLE, with the same layout
     * plus one extra _PNG id at the end.
     */
    static public final long MAPMARBLE_PNG          = 198441409289030L;
    static public final long MMAP1_BIN              = 219142169386958L;
    static public final long MMAP2_BIN              = 225506150288639L;
    static public final long MMAP3_BIN              = 231882708987355L;
    static public final long MMAP4_BIN              = 234882096343755L;
    static public final long MMAP5_BIN              = 239155880552013L;
    static public final long MMAP6_BIN              = 243207135677491L;
    static public final long MMAP7_BIN              = 249728366280608L;
    static public final long MMAP8_BIN              = 253723365675301L;
    static public final long MMAP9_BIN              = 256862885258218L;
    static public final long MBG_PNG                = 264927022832985L;
    static public final long ENEMYMARBLEL_PNG       = 273463195479409L;
    static public final long BIRDMARBLER_PNG        = 277666516833996L;
    static public final long SPIKECHAIN_PNG         = 279732820126287L;
    /**
     * The fifteen ids through SPIKEBALL_PNG are PACK_GAMESPRINGYARD: again one _PNG id, nine _BIN
     * ids, then five _PNG ids.
     */
    static public final long MAPSPRINGYARD_PNG      = 281304441329745L;
    static public final long SYMAP1_BIN             = 301657391316622L;
    static public final long SYMAP2_BIN             = 305625513495510L;
    static public final long SYMAP3_BIN             = 310315486958298L;
    static public final long SYMAP4_BIN             = 317668383945445L;
    static public final long SYMAP5_BIN             = 322533179491805L;
    static public final long SYMAP6_BIN             = 329158373592242L;
    static public final long SYMAP7_BIN             = 334284062929635L;
    static public final long SYMAP8_BIN             = 339776319208354L;
    static public final long SYMAP9_BIN             = 345824780168513L;
    static public final long SYBG_PNG               = 353117902814954L;
    static public final long ENEMYSPRINGYARDL_PNG   = 358753851745448L;
    static public final long BIRDSPRINGYARDR_PNG    = 361539739960697L;
    static public final long BOBIN_PNG              = 363166453022159L;
    static public final long SPIKEBALL_PNG          = 366151648742426L;
    /**
     * The ten _MID ids split over five packs: MUSICUI_MID alone in PACK_SOUNDUI, the next three in
     * PACK_SOUNDGENERIC, then one LOOP and INTRO pair each for PACK_SOUNDGREENHILL,
     * PACK_SOUNDMARBLE and PACK_SOUNDSPRINGYARD.
     */
    static public final long MUSICUI_MID            = 367779995549896L;
    static public final long HOLESUCCESS_MID        = 389168565095478L;
    static public final long HOLEFAILURE_MID        = 398269393569268L;
    static public final long SCORECHING_MID         = 405437563489740L;
    static public final long GHLOOP_MID             = 407722932623518L;
    static public final long GHINTRO_MID            = 457272111114398L;
    static public final long MARBLELOOP_MID         = 476489883356201L;
    static public final long MARBLEINTRO_MID        = 506153308758321L;
    static public final long SYLOOP_MID             = 508143992654842L;
    static public final long SYINTRO_MID            = 548307716388077L;
    /**
     * The four SONIC ids form PACK_SPRITESSONIC, and the two ROBOTNIK ids after them form
     * PACK_SPRITESROBOTNIK.
     */
    static public final long SONICSWINGL_PNG        = 551946410207308L;
    static public final long SONICBOREDR_PNG        = 560282573321125L;
    static public final long SONICJOYR_PNG          = 562562247340052L;
    static public final long SONICEYESR_PNG         = 566428574330056L;
    static public final long ROBOTNIKR_PNG          = 567204890025540L;
    static public final long ROBOTNIKL_PNG          = 573762262272580L;
    /**
     * The five _IMP ids and RINGSMALL_PNG between them are the six named entries of PACK_GLOBALS.
     */
    static public final long FONT10_IMP             = 580308755309143L;
    static public final long FONT16_IMP             = 595185534338416L;
    static public final long RINGSMALL_PNG          = 616623823852408L;
    static public final long FONT10YELLOW_IMP       = 617666119648805L;
    static public final long FONT10GREEN_IMP        = 632348398627345L;
    static public final long FONT10RED_IMP          = 635172243351512L;
    /**
     * The five TAILS ids and then the four KNUCKLES ids fill PACK_SPRITESTAILS and
     * PACK_SPRITESKNUCKLES in declaration order.
     */
    static public final long TAILSBOREDR_PNG        = 637994181118637L;
    static public final long TAILSJOYR_PNG          = 640589183017507L;
    static public final long TAILSSWINGL_PNG        = 643740133269119L;
    static public final long TAILSEYESR_PNG         = 650350699018169L;
    static public final long TAILSTAILR_PNG         = 651042488014614L;
    static public final long KNUCKLESSWINGL_PNG     = 653687546818177L;
    static public final long KNUCKLESBOREDR_PNG     = 662406534963163L;
    static public final long KNUCKLESEYESR_PNG      = 666020220636394L;
    static public final long KNUCKLESJOYR_PNG       = 666892309864107L;

    /**
     * DATA_LEN and DATA_DETAILS_CACHE hold the same number, 156333, but one is a long and the
     * other an int, and neither refers to the other, so changing one leaves the other as it was.
     */
    static public final long DATA_LEN               = 156333;
    static public final int DATA_DETAILS_CACHE                  = 156333;
    /**
     * Equals the 104 id constants declared above and the number of named ids across all packs;
     * _CORAL_SPONGE_COUNT at the end repeats it.
     */
    static public final int DATA_DETAILS_RESOURCE_COUNT         = 104;
    /**
     * 262144 is 2 to the 18th power (256 × 1024), which is larger than the 156333 of DATA_LEN.
     */
    static public final int DATA_DETAILS_SCRATCH_SIZE           = 262144;
    /**
     * A compile-time String constant, so like the flags it is inlined into code that reads it.
     */
    static public final String DATA_DETAILS_FILENAME            = "data.spg";

    //
    //  Pack spng resources hashIds for groups
    static public final long[] PACK_SPRITESROBOTNIK = {
        ROBOTNIKR_PNG,
        ROBOTNIKL_PNG};
    /**
     * Pack sizes run from one id in PACK_SOUNDUI to twenty-five in PACK_GAMEGENERIC, and the packs
     * are not declared in the order of the ids they hold.
     */
    static public final long[] PACK_SPLASHES = {
        SPLASHSEGA_PNG,
        SPLASHRP_PNG};
    static public final long[] PACK_SOUNDUI = {
        MUSICUI_MID};
    static public final long[] PACK_SPRITESTAILS = {
        TAILSBOREDR_PNG,
        TAILSJOYR_PNG,
        TAILSSWINGL_PNG,
        TAILSEYESR_PNG,
        TAILSTAILR_PNG};
    static public final long[] PACK_SOUNDGREENHILL = {
        GHLOOP_MID,
        GHINTRO_MID};
    /**
     * Its fourteen entries are the marble ids in declaration order, so indices 1 to 9 hold
     * MMAP1_BIN to MMAP9_BIN.
     */
    static public final long[] PACK_GAMEMARBLE = {
        MAPMARBLE_PNG,
        MMAP1_BIN,
        MMAP2_BIN,
        MMAP3_BIN,
        MMAP4_BIN,
        MMAP5_BIN,
        MMAP6_BIN,
        MMAP7_BIN,
        MMAP8_BIN,
        MMAP9_BIN,
        MBG_PNG,
        ENEMYMARBLEL_PNG,
        BIRDMARBLER_PNG,
        SPIKECHAIN_PNG};
    static public final long[] PACK_UI = {
        SPLASHLOAD_PNG,
        BGUI_PNG,
        CHARSELECT_PNG,
        PADLOCKUI_PNG};
    static public final long[] PACK_SOUNDSPRINGYARD = {
        SYLOOP_MID,
        SYINTRO_MID};
    static public final long[] PACK_SPRITESSONIC = {
        SONICSWINGL_PNG,
        SONICBOREDR_PNG,
        SONICJOYR_PNG,
        SONICEYESR_PNG};
    /**
     * Thirteen entries, one fewer than the marble pack; index n from 1 to 9 holds GHMAPn_BIN.
     */
    static public final long[] PACK_GAMEGREENHILL = {
        MAPGREENHILL_PNG,
        GHMAP1_BIN,
        GHMAP2_BIN,
        GHMAP3_BIN,
        GHMAP4_BIN,
        GHMAP5_BIN,
        GHMAP6_BIN,
        GHMAP7_BIN,
        GHMAP8_BIN,
        GHMAP9_BIN,
        GHBG_PNG,
        ENEMYGREENHILL_PNG,
        BIRDGREENHILLR_PNG};
    static public final long[] PACK_SOUNDGENERIC = {
        HOLESUCCESS_MID,
        HOLEFAILURE_MID,
        SCORECHING_MID};
    static public final long[] PACK_SPRITESKNUCKLES = {
        KNUCKLESSWINGL_PNG,
        KNUCKLESBOREDR_PNG,
        KNUCKLESEYESR_PNG,
        KNUCKLESJOYR_PNG};
    static public final long[] PACK_SOUNDMARBLE = {
        MARBLELOOP_MID,
        MARBLEINTRO_MID};
    /**
     * The largest pack, running from HUDTOP_PNG at index 0 to BALLPOWERGLOW_PNG at index 24.
     */
    static public final long[] PACK_GAMEGENERIC = {
        HUDTOP_PNG,
        HUDDISC_PNG,
        HUDBALLFLASH_PNG,
        HUDBARBACK_PNG,
        HUDBARFRONT_PNG,
        HUDDISCSMALL_PNG,
        HUDICONS_PNG,
        BALL_PNG,
        SANDEFFECT_PNG,
        BALLPOWERSHOT_PNG,
        CROSSHAIR_PNG,
        EXPLOSION_PNG,
        FLAG_PNG,
        RING_PNG,
        RINGBOX_PNG,
        SCORE_PNG,
        SMALLEXPLOSION_PNG,
        SPLASHEFFECT_PNG,
        SPRING45L_PNG,
        SPRING45R_PNG,
        SPRING_PNG,
        HUDWINDBAR_PNG,
        HUDWINDFLAG_PNG,
        EXTRABALL_PNG,
        BALLPOWERGLOW_PNG};
    /**
     * Seven entries: the negative literal at index 0 is the only pack entry that matches no
     * declared id, so the six named ids sit at indices 1 to 6, with FONT10_IMP first and
     * FONT10RED_IMP last.
     */
    static public final long[] PACK_GLOBALS = {
        -4294967295L,
        FONT10_IMP,
        FONT16_IMP,
        RINGSMALL_PNG,
        FONT10YELLOW_IMP,
        FONT10GREEN_IMP,
        FONT10RED_IMP};
    /**
     * Fifteen entries; index n from 1 to 9 holds SYMAPn_BIN, and BOBIN_PNG and SPIKEBALL_PNG end
     * the array at indices 13 and 14.
     */
    static public final long[] PACK_GAMESPRINGYARD = {
        MAPSPRINGYARD_PNG,
        SYMAP1_BIN,
        SYMAP2_BIN,
        SYMAP3_BIN,
        SYMAP4_BIN,
        SYMAP5_BIN,
        SYMAP6_BIN,
        SYMAP7_BIN,
        SYMAP8_BIN,
        SYMAP9_BIN,
        SYBG_PNG,
        ENEMYSPRINGYARDL_PNG,
        BIRDSPRINGYARDR_PNG,
        BOBIN_PNG,
        SPIKEBALL_PNG};

    //
    //  Generic
    static public final int _CORAL_SPONGE_COUNT = DATA_DETAILS_RESOURCE_COUNT;
}
