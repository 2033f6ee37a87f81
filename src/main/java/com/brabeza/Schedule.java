package com.brabeza;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.Set;
import java.util.TreeSet;

import com.brabeza.spv.DataSource;

/**
 * A schedule: its categories (resources), the tariffs that give them work, and its view settings.
 * As a table it has a row per tariff and the columns 0 status (1 not started, 2 in progress,
 * 3 finished), 1 category, 2 start, 3 end, 4 group level, 5 contour type and 6 group.
 */
public class Schedule implements DataSource {
    private static String fontName = null;
    private final String name;
    private final boolean blocked;
    private final LinkedList<Category> categories = new LinkedList<Category>();
    private final LinkedList<Tariff> tariffs = new LinkedList<Tariff>();
    private final ArrayList<Integer> hiddenIndices = new ArrayList<Integer>();
    private final FormatInfo formatInfo = new FormatInfo(FormatInfo.Order.MONTH, 0, "/");

    /**
     * @param blocked whether the schedule is blocked from filtering
     */
    public Schedule(String name, boolean blocked) {
        this.name = name;
        this.blocked = blocked;
    }

    public String getName() {
        return name;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public LinkedList<Category> getCategories() {
        return categories;
    }

    public LinkedList<Tariff> tariffs() {
        return tariffs;
    }

    /** The indices of the columns that the schedule's settings hide. */
    public ArrayList<Integer> getHiddenIndices() {
        return hiddenIndices;
    }

    public FormatInfo getFormatInfo() {
        return formatInfo;
    }

    public int getFirstDayOfWeek() {
        return Calendar.MONDAY;
    }

    /** The positions that the categories hold. */
    public Set<String> getPositions() {
        TreeSet<String> positions = new TreeSet<String>();
        for (Category category : categories) {
            if (category.position != null) {
                positions.add(category.position);
            }
        }
        return positions;
    }

    public static void setFontName(String name) {
        fontName = name;
    }

    public String criteriaToString(LinkedList<Criterion> criteria) {
        StringBuilder text = new StringBuilder();
        for (Criterion criterion : criteria) {
            if (text.length() > 0) {
                text.append(criterion.and ? " and " : " or ");
            }
            text.append(criterion.field).append(' ').append(criterion.condition);
            for (Object value : new Object[] {criterion.value, criterion.secondValue}) {
                if (value != null) {
                    text.append(' ').append(value instanceof Date ? dateText((Date) value) : value);
                }
            }
        }
        return text.toString();
    }

    private static String dateText(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    /** A name as a CSV field: quoted, with its quotes doubled, where it holds a comma, quote or line break. */
    private static String csvField(String name) {
        return name.matches("(?s).*[,\"\r\n].*") ? "\"" + name.replace("\"", "\"\"") + "\"" : name;
    }

    /** Writes the tariffs to a CSV file. */
    public void exportTo(String path) throws ExportException {
        try (PrintWriter out = new PrintWriter(new FileWriter(path))) {
            out.println("group,category,start,end,rate,type,hours");
            for (Tariff t : tariffs) {
                out.println(csvField(t.group().name) + "," + csvField(t.category().getName()) + "," + dateText(t.startDate()) + ","
                        + dateText(t.endDate()) + "," + t.rate() + "," + t.type() + ","
                        + t.duration().convert(TimeUnit.HOURS).amount());
            }
            if (out.checkError()) {
                throw new IOException(path);
            }
        } catch (IOException e) {
            throw new ExportException(e);
        }
    }

    public int getRowCount() {
        return tariffs.size();
    }

    public Object getValueAt(int row, int column) {
        Tariff tariff = tariffs.get(row);
        switch (column) {
            case 0:
                Date now = new Date();
                return tariff.startDate().after(now) ? 1 : tariff.endDate().before(now) ? 3 : 2;
            case 1:
                return tariff.category().getName();
            case 2:
                return tariff.startDate();
            case 3:
                return tariff.endDate();
            case 4:
                return tariff.group().level;
            case 5:
                return tariff.type();
            default:
                return tariff.group().name;
        }
    }

    public int getMaxLevel() {
        int max = 0;
        for (Tariff tariff : tariffs) {
            max = Math.max(max, tariff.group().level);
        }
        return max;
    }
}
