// Stand-in for LitePal (org.litepal): a chained query (where / order / limit / offset) run against a model's table.
package org.litepal;

import org.litepal.crud.async.FindMultiExecutor;

import java.util.List;
import java.util.concurrent.Callable;

public class FluentQuery {

    private String[] conditions;
    private String orderBy;
    private String limit;
    private String offset;

    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public FluentQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    public FluentQuery limit(int value) {
        this.limit = String.valueOf(value);
        return this;
    }

    public FluentQuery offset(int value) {
        this.offset = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        String table = LitePalDb.ensureTable(modelClass);
        String lim = limit;
        // An offset without a limit reads every remaining row here, since SQLite treats -1 as no
        // limit; LitePal sets the limit to 0 instead.
        if (offset != null) {
            lim = offset + "," + (limit != null ? limit : "-1");
        }
        return LitePalDb.read(modelClass, LitePalDb.db().query(table, null, LitePalDb.clause(conditions),
                LitePalDb.args(conditions), null, null, orderBy, lim));
    }

    public <T> T findFirst(Class<T> modelClass) {
        String keep = limit;
        limit = "1";
        List<T> list = find(modelClass);
        limit = keep;
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> FindMultiExecutor<T> findAsync(final Class<T> modelClass) {
        return new FindMultiExecutor<>(new Callable<List<T>>() {
            @Override
            public List<T> call() {
                return find(modelClass);
            }
        });
    }
}
