/*
 * Serves quiz questions from a local SQLite database, drawing random question ids from all
 * questions or filtered by subject, by year (jahrgang) or by both. Each picker reads the matching
 * ids and draws one at random. It redraws while the draw is in the gestellt history of recently
 * chosen ids, then pushes the final id into that history through aufruecken. The Frage builders
 * turn that id into a string, load the row with the same id from the frage and antwort tables, and
 * combine both rows. open() must run before any query, since every query goes through the database
 * field it sets.
 */
package de.sydaria.quizela.Database_Classes;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.sydaria.quizela.Frage;

import java.util.ArrayList;
import java.util.Random;

/**
 * One shared instance is reached through getInstance; the gestellt history lives on it, so all
 * callers share one record of chosen questions.
 */
public class DatabaseAccess {
    //tabellen
    private String tabelle1="frage";
    private String tabelle2="antwort";
    private String[] ID={"id"};
    private String[] Spalten1={"id","text","begruendung","fach","jahrgang"};
    private String[] Spalten2={"id","antwort 1","antwort_2","antwort_3","antwort_4"};

    private SQLiteOpenHelper openHelper;
    private SQLiteDatabase database;
    private static DatabaseAccess instance;
    private Context context;
    /**
     * Holds the 50 most recently chosen ids, newest at index 0; slots not yet filled hold 0.
     * setGestellt replaces the array itself, and the pickers scan whatever length it has.
     */
    private int[] gestellt = new int[50];
    //Fächer

    public static final String GEOGRAPHIE= "Geographie";
    public static final String MATHE= "Mathe";
    public static final String DEUTSCH= "Deutsch";
    public static final String INFORMATIK= "Informatik";
    public static final String CHEMIE= "Chemie";
    public static final String PHYSIK= "Physik";
    public static final String BIOLOGIE= "Biologie";
    public static final String ENGLISCH= "Englisch";
    public static final String SOZIALKUNDE= "Sozialkunde";
    public static final String WIRTSCHAFT= "Wirtschaft und Recht";
    public static final String GESCHICHTE= "Geschichte";
    public static final String MUSIK= "Musik";

    /**
     * casualMitFachwechsel draws subjects from this list; the order carries no meaning there
     * because each pick is random.
     */
    public String[] faecher = {GEOGRAPHIE, MATHE,GESCHICHTE, SOZIALKUNDE, BIOLOGIE, MUSIK, CHEMIE, PHYSIK, DEUTSCH, ENGLISCH,WIRTSCHAFT, INFORMATIK};



    /**
     * Private Constructor is given to ensure only one database instance is created
     */
    private DatabaseAccess(Context context){
        this.context=context;
        this.openHelper= new DatabaseOpenHelper(context);

    }

    /**
     * Gets the instance if it exists else creates the instance
     *
     * @return instance of database
     */
    public static DatabaseAccess getInstance(Context context) {
        // Only the first call creates the object, so the context passed on any later call is
        // ignored.
        if (instance == null) {
            instance = new DatabaseAccess( context );
        }
        return instance;
    }

    /**
     * Opens the database
     */
    public void open(){
        // Must run before any question method, since they all call rawQuery on this field.
        this.database=openHelper.getWritableDatabase();
    }

    /**
     * Closes the opened database
     */
    public void close(){
        // Guards a close before any open; the field is not reset, so reopening needs another
        // open().
        if(database !=null){
            this.database.close();
        }

    }

    public int[] getGestellt() {
        return gestellt;
    }

    public void setGestellt(int[] gestellt) {
        this.gestellt = gestellt;
    }

    /**
     * Draws anzahl questions from the whole pool; an entry is null where the id had no matching
     * row in either table. It then logs the history comma-separated, e.g. "7,3,0" for a three-slot
     * history holding 7 and then 3.
     */
    public Frage[] mehrereFragen(int anzahl){
        Frage[] neueFragen= new Frage[anzahl];
        for(int i=0; i<anzahl; i++){
            neueFragen[i] = einzelFrage();
        }
        String output="";
        for(int i = 0; i < gestellt.length; i++) {
            output+=gestellt[i];
            if(i<gestellt.length-1){
                output+=",";
            }
        }
        Log.i("gestellt", "gestellt array beim fragen holen: "+ output);
        return neueFragen;
    }

    /**
     * Draws one question per subject and never repeats a subject within one call. So anzahl must
     * not exceed the number of entries in faecher, or the draw runs on an empty list.
     */
    public Frage[] casualMitFachwechsel(int anzahl){
        Frage[] neueFragen= new Frage[anzahl];
        ArrayList<String> faecherCopy = new ArrayList<>();
        for(int f=0; f<faecher.length;f++){
            faecherCopy.add(faecher[f]);
        }
        Random r= new Random();
        for(int i=0; i<anzahl; i++){
            int fachpicker=r.nextInt(faecherCopy.size());
            String fach= faecherCopy.get(fachpicker);
            Log.i("fachwechsel",fach);
            neueFragen[i]=FragenachFach(fach);
            // Removing the used subject is what keeps later draws in this call on other subjects.
            faecherCopy.remove(fach);
        }
        String output="";
        for(int i = 0; i < gestellt.length; i++) {
            output+=gestellt[i];
            if(i<gestellt.length-1){
                output+=",";
            }
        }
        Log.i("gestellt", "gestellt array beim fragen holen: "+ output);
        return neueFragen;
    }

    /**
     * Reads both cursors by column position, so the Frage fields follow the column order of the
     * tables: id, text, begruendung, fach, jahrgang from frage, and the four answers from antwort.
     * If either row is missing the result is null. The id also enters the history, through casual.
     */
    public Frage einzelFrage(){
        String ID[]=CasualzuString();
        Cursor crs1= database.rawQuery("SELECT * FROM frage WHERE id = ?", new String[] {ID[0]});
        Cursor crs2= database.rawQuery("SELECT * FROM antwort WHERE id = ?", new String[] {ID[0]});
        Frage frage;
        if(crs1.moveToFirst()&&crs2.moveToFirst()) {
            frage = new Frage(crs1.getInt(0), crs1.getString(1),crs1.getString(2),crs1.getString(3),crs1.getString(4),
                    crs2.getString(1), crs2.getString(2),crs2.getString(3),crs2.getString(4));
            crs1.close();
            crs2.close();
        }
        else {
            crs1.close();
            crs2.close();
            frage = null;
        }
        return frage;
    }






    /**
     * Returns a random question id that is not in gestellt where possible. Example: ids {1,2,3}
     * and a history starting 2,1. A draw of 2 matches slot 0, so 2 is removed. Say 1 is drawn
     * next: the scan restarts, matches slot 1 and removes it. Then 3 is the only choice left and
     * passes the full scan.
     */
    public int casual(){
        Cursor cursor = database.rawQuery("SELECT id FROM frage",null);
        int anzahl = cursor.getCount();
        Random r = new Random();
        ArrayList<Integer> rndmIDs= new ArrayList<>();
        // Copies every id into a list because the cursor is closed before the draw.
        if (cursor.moveToFirst()) {
            for(int i=0; i<anzahl; i++) {
                if(cursor.isAfterLast()){
                    break;
                }
                rndmIDs.add(cursor.getInt(0));
                cursor.moveToNext();
            }
        }
        cursor.close();
        // The first draw uses the row count as its bound, which equals the list size here.
        int auswahl=rndmIDs.get(r.nextInt(anzahl));
        for(int i = 0; i < gestellt.length; i++){
            if ((auswahl == gestellt[i])){
                Log.i("WVA","ID "+auswahl+" kam bereits vor an array stelle: "+i);
                for(int j = 0; j < rndmIDs.size(); j++) {
                    if (rndmIDs.get(j) == auswahl){
                        rndmIDs.remove(j);
                        Log.i("WVA","id:"+auswahl+" an stelle: "+j+"entfernt in rndmIDS");}
                }
                // When every candidate has been removed, the current draw is kept and the scan
                // just continues, so the returned id may already be in the history. Setting i to
                // -1 restarts the scan, so each new draw is checked against every slot.
                if (rndmIDs.size()>0){
                auswahl=rndmIDs.get(r.nextInt(rndmIDs.size()));
                i=-1;
                Log.i("WVA","neustart der schleife");}
            }
        }
        // Recording the pick here is what makes later draws avoid it.
        aufruecken(auswahl);
        return auswahl;
    }


    /**
     * Works like mehrereFragen but is limited to one subject. Each draw updates the history, so
     * questions within the call differ while enough of them are left.
     */
    public Frage[] mehrereFragennachFach(String Fach, int anzahl){
        Frage[] neueFragen= new Frage[anzahl];
        for(int i=0; i<anzahl; i++){
           neueFragen[i] = FragenachFach(Fach);
        }
        return neueFragen;
    }

    /**
     * Loads like einzelFrage, with the id taken from nachFach.
     */
    public Frage FragenachFach(String Fach){
        String ID[]=FachzuString(Fach);
        Cursor crs1= database.rawQuery("SELECT * FROM frage WHERE id = ?", new String[] {ID[0]});
        Cursor crs2= database.rawQuery("SELECT * FROM antwort WHERE id = ?",new String[] {ID[0]});
        Frage frage;
        if(crs1.moveToFirst()&&crs2.moveToFirst()) {
            frage = new Frage(crs1.getInt(0), crs1.getString(1),crs1.getString(2),crs1.getString(3),crs1.getString(4),
                    crs2.getString(1), crs2.getString(2),crs2.getString(3),crs2.getString(4));
            crs1.close();
            crs2.close();
        }
        else {
            crs1.close();
            crs2.close();
            frage = null;
        }
        return frage;
    }

    /**
     * Uses the same draw and redraw as casual, restricted to rows whose fach equals the argument,
     * which is passed as a bound parameter.
     */
    private int nachFach(String Fach){
        Cursor cursor = database.rawQuery("SELECT id FROM frage WHERE fach=?",new String[]{Fach});
        int anzahl = cursor.getCount();
        Log.i("FachCount","Anzahl: "+anzahl);
        Random r = new Random();
        ArrayList<Integer> fachIDs= new ArrayList<>();
        if (cursor.moveToFirst()) {
            for(int i=0; i<anzahl; i++) {
                if(cursor.isAfterLast()){
                    break;
                }
                fachIDs.add(cursor.getInt(0));
                cursor.moveToNext();
            }
        }
        cursor.close();
        int auswahl=fachIDs.get(r.nextInt(anzahl));
        for(int i = 0; i < gestellt.length; i++){
            if ((auswahl==gestellt[i])){
                for(int j = 0; j < fachIDs.size(); j++) {
                    if (fachIDs.get(j)==auswahl){
                        fachIDs.remove(j);
                    }
                }
                if (fachIDs.size()>0){
                auswahl=fachIDs.get(r.nextInt(fachIDs.size()));
                i=-1;}
            }
        }
        aufruecken(auswahl);
        return auswahl;
    }





    /**
     * Loads like einzelFrage, with the id drawn by nachJahr.
     */
    public Frage FragenachJahr(int Jahrgang){
        String ID[]=JahrzuString(Jahrgang);
        Cursor crs1= database.rawQuery("SELECT * FROM frage WHERE id = ?", new String[] {ID[0]});
        Cursor crs2= database.rawQuery("SELECT * FROM antwort WHERE id = ?",new String[] {ID[0]});
        Frage frage;
        if(crs1.moveToFirst()&&crs2.moveToFirst()) {
            frage = new Frage(crs1.getInt(0), crs1.getString(1),crs1.getString(2),crs1.getString(3),crs1.getString(4),
                    crs2.getString(1), crs2.getString(2),crs2.getString(3),crs2.getString(4));
            crs1.close();
            crs2.close();
        }
        else {
            crs1.close();
            crs2.close();
            frage = null;
        }
        return frage;
    }

    public Frage[] mehrereFragennachJahr(int Jahrgang, int anzahl){
        Frage[] neueFragen= new Frage[anzahl];
        for(int i=0; i<anzahl; i++){
            neueFragen[i] = FragenachJahr(Jahrgang);
        }
        return neueFragen;
    }

    /**
     * Uses the same draw and redraw as casual, restricted to rows whose jahrgang equals the
     * argument, which is bound as text.
     */
    private int nachJahr(int Jahrgang){
        Cursor cursor = database.rawQuery("SELECT id FROM frage WHERE jahrgang=?",new String[]{Jahrgang+""});
        int anzahl = cursor.getCount();
        Random r = new Random();
        ArrayList<Integer> jahrIDs= new ArrayList<>();
        if (cursor.moveToFirst()) {
            for(int i=0; i<anzahl; i++) {
                if(cursor.isAfterLast()){
                    break;
                }
                jahrIDs.add(cursor.getInt(0));
                cursor.moveToNext();
            }
        }
        cursor.close();
        int auswahl=jahrIDs.get(r.nextInt(anzahl));
        for(int i = 0; i < gestellt.length; i++) {
            if ((auswahl==gestellt[i])){
                for(int j = 0; j < jahrIDs.size(); j++) {
                    if (jahrIDs.get(j)==auswahl){
                        jahrIDs.remove(j);
                    }
                }
                if (jahrIDs.size()>0){
                auswahl=jahrIDs.get(r.nextInt(jahrIDs.size()));
                i=-1;}
            }
        }
        aufruecken(auswahl);
        return auswahl;
    }

    /**
     * Draws anzahl questions, each matching any of the given subjects and any of the given years.
     */
    public Frage[] mehrereFragenNachBeidem(String[] faecher, int[] jahrgaenge, int anzahl){
        Frage[] neueFragen= new Frage[anzahl];
        for(int i=0; i<anzahl;i++){
            neueFragen[i]=frageNachBeidem(faecher,jahrgaenge);
        }
        return neueFragen;
    }


    /**
     * Unlike the other loaders, a missing row yields a fixed placeholder Frage instead of null,
     * and the id that failed is logged.
     */
    public Frage frageNachBeidem(String[] faecher, int[] jahrgaenge){
        String[] ID=BeideszuString(faecher,jahrgaenge);
        Frage frage;
        Log.i("CRASH1112","ID ausgeählt Db_access");
        Cursor crs1= database.rawQuery("SELECT * FROM frage WHERE id = ?", new String[] {ID[0]});
        Cursor crs2= database.rawQuery("SELECT * FROM antwort WHERE id = ?",new String[] {ID[0]});
        if(crs1.moveToFirst()&&crs2.moveToFirst()) {
             frage = new Frage(crs1.getInt(0), crs1.getString(1),crs1.getString(2),crs1.getString(3),crs1.getString(4),
                    crs2.getString(1), crs2.getString(2),crs2.getString(3),crs2.getString(4));
            Log.i("CRASH1112", "frage= "+ frage);
            crs1.close();
            crs2.close();}
        else {
            Log.i("FEHLER-ID", ID[0]);
            crs1.close();
            crs2.close();
             frage= new Frage(101,"Fehler","","","10","","","","");
        }
        return frage;
    }

    /**
     * Builds the condition as an OR group of subjects joined by AND to an OR group of years.
     * Example: {"Mathe","Musik"} and {9} give "(fach='Mathe' OR fach='Musik') AND (jahrgang=9)". A
     * null or empty array drops its group and the AND; if both are dropped, the result is an empty
     * string.
     */
    private  String getWhereClause(String[] faecher, int[] jahrgaenge){
        String where = "";
        if (faecher!=null) {
            if (faecher.length > 0) {
                where += "(";
            }
            for (int i = 0; i < faecher.length; i++) {
                where += "fach=";
                // single quotes are doubled so a subject name cannot break out of the literal
                where += ("'" + String.valueOf(faecher[i]).replace("'", "''") + "'");
                if (i < faecher.length - 1) {
                    where += " OR ";
                }
            }
            if (faecher.length > 0) {
                where += ")";
            }
        }
        // Adds the AND only when both groups exist, so a single group stands alone.
        if(faecher!=null&&jahrgaenge!=null&&faecher.length>0&&jahrgaenge.length>0){
            where+=" AND ";
        }
        if(jahrgaenge!=null) {
            if ( jahrgaenge.length > 0) {
                where += "(";
            }
            for (int i = 0; i < jahrgaenge.length; i++) {
                where += "jahrgang=";
                where += jahrgaenge[i];
                if(i<jahrgaenge.length-1){
                    where+=" OR ";
                }
            }
            if ( jahrgaenge.length > 0) {
                where += ")";
            }
        }
        return where;
    }

    public int nachBeidem(String[] faecher, int[] jahrgaenge){
        String whereClause = getWhereClause(faecher,jahrgaenge);

        // Splices the condition into the query text, so at least one of the arrays must be
        // non-empty or the statement ends in a bare WHERE.
        String query="SELECT id FROM frage WHERE "+whereClause;

        Log.i("CRASH1112","Query: "+query);
        Cursor cursor = database.rawQuery(query,null);
        Log.i("CRASH1112","finished query: cursor= "+cursor);

        int anzahl = cursor.getCount();
        Random r = new Random();
        ArrayList<Integer> IDs= new ArrayList<>();
        if (cursor.moveToFirst()) {
            for(int i=0; i<anzahl; i++) {
                if(cursor.isAfterLast()){
                    break;
                }
                IDs.add(cursor.getInt(0));
                cursor.moveToNext();
            }
        }
        // closed before the pick, which throws when nothing matches
        cursor.close();
        Log.i("CRASH1112","Anzahl gefundener Fragen: "+anzahl);
        int auswahl = IDs.get(r.nextInt(anzahl));
        for(int i = 0; i < gestellt.length; i++) {
            if ((auswahl==gestellt[i])){
                for(int j = 0; j < IDs.size(); j++) {
                    if (IDs.get(j)==auswahl){
                        IDs.remove(j);
                        // Keeps anzahl equal to the list size, so the redraw below stays in range.
                        anzahl--;
                    }
                }
                if(IDs.size()>0){
                auswahl=IDs.get(r.nextInt(anzahl));
                i=-1;}
            }
        }
        aufruecken(auswahl);
        return auswahl;
    }


    /**
     * Each of the four helpers wraps a drawn id as the one-element argument array that rawQuery
     * expects.
     */
    private String[] CasualzuString(){
        return new String[]{casual()+""};
    }
    private String[] FachzuString(String Fach){
        return new String[]{nachFach(Fach)+""};
    }
    private String[] JahrzuString(int Jahrgang){
        return new String[]{nachJahr(Jahrgang)+""};
    }
    private String[] BeideszuString(String[] faecher, int[] jahrgaenge ){
        return new String[]{nachBeidem(faecher,jahrgaenge)+""};
    }

    /**
     * Shifts every entry one place toward the end, drops the oldest and stores a at index 0.
     * Example: history 5,4,3 with a=6 becomes 6,5,4.
     */
    private void aufruecken(int a){
        for(int i = gestellt.length-1; i > 0; i--) {
            gestellt[i] = gestellt[i - 1];
        }
        gestellt[0] = a;
    }
}
