/*
 * Holds a list of key/operator/value conditions and turns them into a paged SQLite query over the
 * DBLogItem table, newest createTime first. Op is one condition. Both classes implement Parcelable
 * so a filter can travel in an Intent or Bundle: QueryLog writes its list as a typed list of Op
 * and rebuilds it through Op.CREATOR. Callers fill condition, then call sql with a page number and
 * a page size to get the statement text.
 */
package com.solnovio.common.log;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvilin.base.utils.StringUtils;

import java.util.ArrayList;

public class QueryLog implements Parcelable {
    /**
     * 查询条件列表
     */
    public ArrayList<Op> condition = new ArrayList<>();

    public QueryLog() {
    }

    /**
     * 生成一个String[2]
     */
    public String[] newStringPair() {
        // Both slots of the returned array start as null.
        return new String[2];
    }

    /**
     * Page is zero-based, so the offset is page * pageSize; for example, page 2 with pageSize 20
     * gives "limit 40,20". A null or empty condition list leaves out the where clause entirely.
     */
    public String sql(int page, int pageSize) {
        if (condition == null || condition.isEmpty()) {
            return String.format("select logLevel,tag,msg,createTime from DBLogItem order by createTime desc " +
                            "limit %s,%s;",
                    page * pageSize, pageSize);
        }
        StringBuilder where = new StringBuilder();
        for (int i = 0; i < condition.size(); i++) {
            Op op = condition.get(i);
            // Conditions are joined with " and ". Each value is wrapped in single quotes after any
            // quote inside it is doubled, so Op("tag", "=", "it's") becomes " tag = 'it''s' ". A
            // null value becomes the quoted text 'null'.
            if (where.length() != 0) {
                where.append(" and ");
            }
            where.append(String.format(" %s %s '%s' ", op.key, op.op, String.valueOf(op.value).replace("'", "''")));
        }
        return String.format("select logLevel,tag,msg,createTime from DBLogItem where %s order by createTime desc " +
                        "limit %s,%s;",
                where.toString(), page * pageSize, pageSize);
    }

    public static class Op implements Parcelable {
        public String key;
        public String op;
        public String value;

        public Op() {
        }

        /**
         * Two Ops are equal when key, value and op all match, ignoring case; any other object
         * falls back to Object identity.
         */
        @Override
        public boolean equals(@Nullable Object obj) {
            if (obj instanceof Op) {
                Op other = (Op) obj;
                return StringUtils.isEqualsIgnoreCase(key, other.key) &&
                        StringUtils.isEqualsIgnoreCase(value, other.value) &&
                        StringUtils.isEqualsIgnoreCase(op, other.op);
            }
            return super.equals(obj);
        }

        @NonNull
        @Override
        public String toString() {
            return String.format("%s %s %s", key, op, value);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes key, op and value in that order, and Op(Parcel) reads them back in the same
         * order, so the two must change together.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.key);
            dest.writeString(this.op);
            dest.writeString(this.value);
        }

        public Op(String key, String op, String value) {
            this.key = key;
            this.op = op;
            this.value = value;
        }

        protected Op(Parcel in) {
            this.key = in.readString();
            this.op = in.readString();
            this.value = in.readString();
        }

        public static final Creator<Op> CREATOR = new Creator<Op>() {
            @Override
            public Op createFromParcel(Parcel source) {
                return new Op(source);
            }

            @Override
            public Op[] newArray(int size) {
                return new Op[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The list written here is read back by the Parcel constructor through Op.CREATOR, which
     * rebuilds each element.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.condition);
    }

    protected QueryLog(Parcel in) {
        this.condition = in.createTypedArrayList(Op.CREATOR);
    }

    public static final Creator<QueryLog> CREATOR = new Creator<QueryLog>() {
        @Override
        public QueryLog createFromParcel(Parcel source) {
            return new QueryLog(source);
        }

        @Override
        public QueryLog[] newArray(int size) {
            return new QueryLog[size];
        }
    };
}
