/*
 * Keeps Member rows in an OrmLite table and offers bulk saves through MemberBatchInsertTask, a
 * list ordered by last interaction, an update of one member's interaction time, and a full clear.
 * The methods print database errors and continue instead of throwing them.
 */
package com.misator.android.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.misator.android.item.Member;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public final class MemberDbManager  {
	protected Dao<Member, String> dao;
	static final Class memberClass = Member.class;
	
	public MemberDbManager(Context context) {
		// The application context keeps the helper from holding an activity.
		MemberDbHelper helper = new MemberDbHelper(this, context.getApplicationContext());
		try {
			dao = helper.getDao(memberClass);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public final void saveMembers(List<Member> members) {
		try {
			// All inserts run in one batch. An exception from any insert is printed and swallowed.
			dao.callBatchTasks(new MemberBatchInsertTask(this, members));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public final  List<Member> getMembers() {
		List<Member> members;
		QueryBuilder<Member, String> qb = dao.queryBuilder();
		try {
			// false sorts descending, so the most recently interacting member comes first; on
			// error an empty list is returned.
			members = qb.orderBy("lastInteractiveTime", false).query();
		} catch (SQLException e) {
			e.printStackTrace();
			members = new ArrayList<Member>();
		}
		return members;
	}
	
	public final  void updateLastInteractiveTime(String memberId, long time) {
		UpdateBuilder<Member, String> ub = dao.updateBuilder();
		try {
			// Only the row whose id equals memberId changes; an unknown id changes no rows.
			ub.updateColumnValue("lastInteractiveTime", time).where().eq("id", memberId);
			ub.update();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public final  void clearMembers() {
		try {
			// No where clause, so every member is deleted.
			dao.deleteBuilder().delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
