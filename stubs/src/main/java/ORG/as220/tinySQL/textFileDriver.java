/*
 * STAND-IN for the text-file JDBC driver that DatabaseUtils loads (ORG.as220.tinySQL.textFileDriver,
 * URL "jdbc:tinySQL"), which no package registry serves. It hands every statement on unchanged to
 * the embedded H2 engine (com.h2database:h2 from Maven Central), which keeps the tables in the file
 * tinySQL.mv.db of the working directory (or of the directory named by the system property
 * tinySQL.dir). Like the text-file driver, CHAR columns are blank-padded, KEY and VALUE are plain
 * column names, and a result set stays readable after the next statement on the same Statement
 * (results are handed back as a detached copy).
 */
package ORG.as220.tinySQL;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

public class textFileDriver implements Driver
{
	static
	{
		try
		{
			DriverManager.registerDriver(new textFileDriver());
		}
		catch (SQLException e)
		{
			throw new ExceptionInInitializerError(e);
		}
	}

	private final Driver engine = new org.h2.Driver();

	public boolean acceptsURL(String url)
	{
		return (url != null) && url.startsWith("jdbc:tinySQL");
	}

	public Connection connect(String url, Properties info) throws SQLException
	{
		if (!acceptsURL(url))
			return null;
		String dir = System.getProperty("tinySQL.dir", System.getProperty("user.dir"));
		Properties p = new Properties();
		p.setProperty("user", "tinysql");
		p.setProperty("password", "");
		final Connection con = engine.connect("jdbc:h2:file:" + new File(dir, "tinySQL").getAbsolutePath()
			+ ";NON_KEYWORDS=KEY,VALUE", p);
		return (Connection)wrap(Connection.class, con);
	}

	/** The object behind the interface, with createStatement and executeQuery answers wrapped. */
	private static Object wrap(Class type, final Object target)
	{
		return Proxy.newProxyInstance(textFileDriver.class.getClassLoader(), new Class[] {type}, new InvocationHandler()
		{
			public Object invoke(Object proxy, Method m, Object[] args) throws Throwable
			{
				Object ret;
				try
				{
					ret = m.invoke(target, args);
				}
				catch (InvocationTargetException e)
				{
					throw e.getCause();
				}
				if ((ret instanceof Statement) && m.getName().equals("createStatement"))
					return wrap(Statement.class, ret);
				if ((ret instanceof ResultSet) && m.getName().equals("executeQuery"))
				{
					CachedRowSet copy = RowSetProvider.newFactory().createCachedRowSet();
					copy.populate((ResultSet)ret);
					((ResultSet)ret).close();
					return copy;
				}
				return ret;
			}
		});
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
	{
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion()
	{
		return 1;
	}

	public int getMinorVersion()
	{
		return 0;
	}

	public boolean jdbcCompliant()
	{
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException
	{
		throw new SQLFeatureNotSupportedException();
	}
}
